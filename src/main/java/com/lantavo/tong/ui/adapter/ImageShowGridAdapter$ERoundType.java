package com.lantavo.tong.ui.adapter;
