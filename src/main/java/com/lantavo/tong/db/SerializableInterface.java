/*
 * Converts objects to bytes and back with Java's built-in serialization over in-memory streams;
 * either direction returns null when it fails.
 */
package com.lantavo.tong.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// 将一个对象转变成byte数组存储在数据库中， 然后在从数据库中取出后转变成对象
public class SerializableInterface {

	// 序列化对象
	public static byte[] serialize(Object obj) {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		byte[] obytes = null;

		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// Closing the ObjectOutputStream flushes its buffer, which has to happen before
			// toByteArray or the array could be incomplete.
			oos.close();
			baos.close();
			obytes = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return obytes;
	}

	// 反序列化对象
	public static Object deserialize(byte[] bytes) {

		Object objOut = null;
		// Unknown classes and corrupt bytes end in the empty catch and give null, but a null array
		// throws a NullPointerException out of this method.
		try {
			ByteArrayInputStream baos = null;
			ObjectInputStream ois = null;
			baos = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(baos);
			objOut = ois.readObject();
			ois.close();
			baos.close();
		} catch (ClassNotFoundException | IOException e) {
		}
		return objOut;
	}
}
