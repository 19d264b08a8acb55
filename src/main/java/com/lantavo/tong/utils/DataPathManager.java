/*
 * Chooses one storage root per process: external storage when it is mounted, otherwise the app's
 * own files directory. When the single instance is first built, it creates four fixed subfolders
 * under that root, and each path getter joins the root with its fixed relative path. Other methods
 * report free space in megabytes for the external root, the internal files directory and a fixed
 * second-card path. The internal case needs PageManager to already hold an application context.
 */
package com.lantavo.tong.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DataPathManager {

	private final static String mAmrPath		= "/laidian/tong/amr";			//语音格式
	/**
	 * The leading dot keeps this folder out of directory listings that skip dot-files.
	 */
	private final static String mCachePath		= "/laidian/tong/.cache";
	private final static String mImagePath		= "/laidian/tong/image";		//照片保存目录
	private final static String mImageCapturePath= "/laidian/tong/image/capture";//照片采集目录
	private String mRootPath;													//根目录
	private static DataPathManager instance = null;

	private DataPathManager()
	{
		mRootPath = "";
		// The root is picked once, when the singleton is built. If external storage mounts later,
		// every path stays under the app's internal files directory for the life of the process.
		if(existSDCard())
		{
			mRootPath = getExternalMemoryPath();
		}else
		{
			mRootPath = getInternalMemoryPath();
		}

		createPath(mRootPath+mImagePath);
		createPath(mRootPath+mImageCapturePath);
		createPath(mRootPath+mAmrPath);
		createPath(mRootPath+mCachePath);
	}

	/**
	 * The whole check runs under the class lock, so concurrent first callers build only one
	 * instance and create the folders only once.
	 */
	public static DataPathManager getInstance()
	{
		synchronized(DataPathManager.class) 
		{
			if(instance==null) 
			{
				instance = new DataPathManager();
			}
		}

		return instance;
	}

	public static boolean existSDCard()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String getExternalMemoryPath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getInternalMemoryPath()
	{
		return PageManager.getInstance().getApplicationContext().getFilesDir().getAbsolutePath();
	}

	private String getSDCard2MemoryPath()
	{
		return "/mnt/sdcard1";
	}

	private StatFs getStatFs(String path)
	{
		StatFs sf = null;
		try {
			sf = new StatFs(path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sf;
	}

	/**
	 * Converts block size to MB first, then multiplies by the free block count: 4096-byte blocks
	 * give 4096/1048576 = 0.00390625 MB each, and 256000 free blocks give 1000 MB. A null StatFs
	 * from an unreadable path yields 0, the same value as a full volume.
	 */
	private float calculateSizeInMB(StatFs sf)
	{
		float size = 0;

		if(sf != null)
		{
			float blockSize = (sf.getBlockSize()/(float)(1024*1024));
			long availCount = sf.getAvailableBlocks();
			size = availCount*blockSize;
		}

		return size;
	}

	public float getAvailableExternalMemorySize()
	{
		return calculateSizeInMB(getStatFs(getExternalMemoryPath()));
	}

	public float getAvailableInternalMemorySize()
	{
		return calculateSizeInMB(getStatFs(getInternalMemoryPath()));
	}

	public float getAvailableSDCard2MemorySize()
	{
		return calculateSizeInMB(getStatFs(getSDCard2MemoryPath()));
	}

	/**
	 * mkdirs also makes missing parent folders, so the capture folder can be created even before
	 * the image folder exists.
	 */
	public static void createPath(String path)
	{
		File pathDir = new File(path);
		if(!pathDir.exists())
			pathDir.mkdirs();
	}

	public String getImagePath()
	{
		return mRootPath+mImagePath;
	}
	
	public String getImageCapturePath()
	{
		return mRootPath+mImageCapturePath;
	}
	
	public String getAmrPath()
	{
		return mRootPath+mAmrPath;
	}

	public String getCachePath()
	{
		return mRootPath+mCachePath;
	}
}
