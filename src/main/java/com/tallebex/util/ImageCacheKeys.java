/*
 * Builds strings for locating cached images: a file path joined from directory parts, a lowercase
 * hex MD5 of a key, and a picture URI with a size suffix; the methods are independent static
 * helpers.
 */
package com.tallebex.util;

import java.security.MessageDigest;

public class ImageCacheKeys {
    
    /**
     * sdCacheDir and savePath are concatenated with no separator, so one of them must supply it.
     */
    public static String joinPath(String sdCacheDir, String savePath, String filename) {
        return sdCacheDir + savePath + "/" + filename;
    }
    
    /**
     * Each digest byte becomes two zero-padded lowercase hex digits, so a successful result is 32
     * characters; key is encoded with the platform default charset. If anything fails first, as
     * with a null key, the stack trace is printed and an empty string is returned.
     */
    public static String md5(String key) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(key.getBytes());
            byte digest[] = md5.digest();
            int len = digest.length;
            for (int i = 0; i < len; i++) {
                String hex = Integer.toHexString(digest[i] & 0xff);
                if (hex.length() == 1) {
                    sb.append("0").append(hex);
                }
                else {
                    sb.append(hex);
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();

    }

    /**
     * Types 0 to 2 insert the suffix before the last dot, so pic.jpg with type 1 gives
     * pic_192x192.jpg, and any other type returns the URI unchanged. A URI with no dot throws
     * inside and is also returned unchanged; the last dot may sit in a host name when the file has
     * no extension.
     */
    public static String appendSizeSuffix(String pictureUri, int sizeType) {
    	StringBuffer buf=new StringBuffer();
        try{
        	switch(sizeType){
        	 case 0:
         		buf.append(pictureUri.substring(0, pictureUri.lastIndexOf(".")));
             	buf.append("_100x100");
             	buf.append(pictureUri.substring(pictureUri.lastIndexOf(".")));
         		break;
         	 case 1:
         		buf.append(pictureUri.substring(0, pictureUri.lastIndexOf(".")));
             	buf.append("_192x192");
             	buf.append(pictureUri.substring(pictureUri.lastIndexOf(".")));
         		break;
         	 case 2:
         		buf.append(pictureUri.substring(0, pictureUri.lastIndexOf(".")));
             	buf.append("_292x292");
             	buf.append(pictureUri.substring(pictureUri.lastIndexOf(".")));
         		break;
         	default:
         		buf.append(pictureUri);
         		break;	
         	 }
        }catch(Exception e){
        	Logger.error(e+"");
        	return pictureUri;
        }
    	return buf.toString();
    }
}
