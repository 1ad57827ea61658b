/*
 * Resolves a path against a base path and finds a path's parent, splitting on "/"; the methods
 * share no state.
 */
package com.quametec.activity.util;

import java.io.File;

public final class PathUtil {
	
	// 根据base将相对路径path解析为完整路径
	public static String resolvePath(String base, String path) {
		if (path == null) {
			return base;
		}
		
		path = path.trim();
		
		// A path that already begins with base is returned unchanged, so it does not get base
		// prefixed twice.
		if (path.startsWith(base)) {         
			return path;
		}

	    if (path.startsWith("/")) {                   
	        return base + (base.endsWith("/") ? path.substring(1) : path);
	    }
	    
	    if (path.startsWith("./")) {                   
	        return base + (base.endsWith("/") ? path.substring(2) : path.substring(1));
	    }

	    if (path.startsWith("../")) {                 
	    	String b = base;      // 文件所在的URL
	    	String p = path;      // 基于上面的URL所构成的相对URL 一定包含"../"
	    	if (b.endsWith("/")) {
	    		b = base.substring(0, base.length() - 1);   
	    	}
	    	
	    	// Each "../" removes one trailing segment of base, e.g. base "a/b/c/" and path
	    	// "../../x" give "a/b/c", "a/b", "a", then "a/x".
	    	while (p.startsWith("../")) {           
	        	if (b.indexOf("/") != -1) {
	        		b = b.substring(0, b.lastIndexOf("/"));	        	  
	        	}
	        	p = p.substring(p.indexOf("/") + 1);   
	    	}
	    	return b.endsWith("/") ? (b + p) : (b + "/" + p);
	    }
	    return base.endsWith("/") ? (base + path) : (base + "/" + path);
	}
	
	public static void createParentDirs(String fullPath){
		File file = new File(fullPath);
		File parentFile = file.getParentFile();
		if(parentFile != null && !parentFile.exists()){
			parentFile.mkdirs();
			return;
		}
	}
	
	 public static String parentPath(String path) {
		   if (path == null || path.length() == 0) {   
			   return null;
		   }
		   // For example, "a/b/c" gives "a/b", and text with no "/" is returned unchanged.
		   int index = path.lastIndexOf("/");		   
		   if (index != -1) {
		        path = path.substring(0, index);
		   }
		   
		   return path;
	 }
	 
}
