/*
 * Keeps a shared registry that maps a string mark to the Handlers listening under it, so code can
 * reach every listener for a mark without holding references to them. sendMessage delivers the
 * message to each Handler stored under the mark. The single instance is created lazily with a
 * double-checked lock on a volatile field.
 */
package com.lantavo.tong.utils;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;

public class HandlerManager {
	private static volatile HandlerManager instance;
	private ArrayMap<String, ArrayList<Handler>> handlerMap = new ArrayMap<String, ArrayList<Handler>>();
	
	public static HandlerManager getInstance()
	{
		if(instance == null)
		{
			synchronized(HandlerManager.class)
			{
				if(instance==null)
				{
					instance = new HandlerManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * The same Handler is stored only once per mark, but it can sit under several marks.
	 */
	public void addHandler(String mark, Handler handler)
	{
		ArrayList<Handler> handlers = handlerMap.get(mark);
		if(handlers == null)
		{
			handlers = new ArrayList<Handler>();
			handlers.add(handler);
			handlerMap.put(mark, handlers);
		}else
		{
			if(!handlers.contains(handler))
			{
				handlers.add(handler);
			}
		}
	}
	
	public void sendMessage(String handlerMark, Message msg)
	{
		ArrayList<Handler> handlers = handlerMap.get(handlerMark);
		if(handlers != null)
		{
			LogUtil.e("handlers count:"+handlers.size());
			for(Handler  aHandler : handlers)
			{
				// Each Handler gets its own copy, because a Message already queued on one Handler
				// cannot be sent again.
				Message tempMessage = new Message();
				tempMessage.copyFrom(msg);
				LogUtil.e("sendMessage handlermanger start key"+handlerMark);
				aHandler.sendMessage(tempMessage);
				LogUtil.e("sendMessage handlermanger end");
			}
		}else
		{
			LogUtil.e("sendMessage handlers null");
		}
	}
	
	public void removeOneHandler(String handlerMark, Handler handler)
	{
		ArrayList<Handler> handlers = handlerMap.get(handlerMark);
		if(handlers != null)
		{
			for(Handler  aHandler : handlers)
			{
				if(aHandler == handler)
				{
					handlers.remove(handler);
					// Leaving the loop right after the removal stops the iteration from going on
					// over a list it has just changed.
					break;
				}
			}
		}else
		{
			LogUtil.e("removeOneHandler handlers null");
		}
	}
	
	/**
	 * Has the same effect as removeAllHandler; the two differ only in logging when the mark is
	 * absent.
	 */
	public void removeHandlers(String handlerMark)
	{
		if(handlerMap.containsKey(handlerMark))
		{
		    handlerMap.remove(handlerMark);
		}else
		{
			LogUtil.e("removeOneHandler handlers null" );
		}
	}
	
	public void removeAllHandler(String handlerMark)
	{
		handlerMap.remove(handlerMark);
	}
	
	public void clearAllHandler()
	{
		handlerMap.clear();
	}
	
	public ArrayMap<String, ArrayList<Handler>> getHandlerMap() {
		return handlerMap;
	}

	public void setHandlerMap(
			ArrayMap<String, ArrayList<Handler>> handlerMap) {
		this.handlerMap = handlerMap;
	}

}
