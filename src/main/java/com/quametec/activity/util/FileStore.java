/*
 * Saves and loads whole files, either as Java-serialized objects through object streams or as text
 * decoded with a charset the caller names. Each method opens its own streams and closes them
 * through IoUtils.close in finally. Failures are caught and their stack trace printed, and the
 * caller sees them only as a null or false return, never as a thrown exception.
 */
package com.quametec.activity.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 跟文件保存读取相关的操作封装
 *
 */
public final class FileStore{
	
	public static Object readObject(String filename){
		Object obj = null;
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		File file = new File(filename);
		try{
			// A missing file returns null without opening a stream, and read or class-resolution
			// failures below also return null, so a stored null object reads the same.
			if (!file.exists()) {
				return null;
			}
			
			fis = new FileInputStream(filename);
			ois = new ObjectInputStream(fis);
			obj = ois.readObject();
			// Closing the object stream also closes fis beneath it; the finally close covers paths
			// where an exception skips this line.
			ois.close();
		}catch(IOException e){
			e.printStackTrace();
			return null;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}finally{
			IoUtils.close(fis);
		}
		return obj;
	}
	
	public static String readText(String filename,String encode){
		String text = null;
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try{
			fis = new FileInputStream(filename);
			isr = new InputStreamReader(fis, encode);
			br = new BufferedReader(isr);
			int count = 0;
			char[] buf = new char[1024];
			StringBuffer sb = new StringBuffer();
			// Reads chunks of up to 1024 chars and appends only count of them, so line breaks are
			// kept exactly as in the file.
			while((count = br.read(buf)) != -1){
				sb.append(buf, 0, count);
			}
			text = sb.toString();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			IoUtils.close(fis);
			IoUtils.close(isr);
			IoUtils.close(br);
		}
		return text;
	}	
	
	public static boolean writeObject(Object obj,String filename){
		boolean flag = true;
		ObjectOutputStream oos = null ;
		FileOutputStream fos = null;
       try{
           // Creates the file or truncates an existing one before writing.
           fos = new FileOutputStream(filename);
           oos = new ObjectOutputStream(fos) ;
           oos.writeObject( obj ) ; 
           oos.flush() ;
           oos.close();
       }catch(IOException e){
           e.printStackTrace() ;
           flag = false;
       }finally{
           IoUtils.close(fos);
       }
		return flag;
	}
}
