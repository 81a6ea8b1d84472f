/*
 * Converts between bitmaps and Base64 text: encoding compresses to JPEG first, and decoding turns
 * the text back into bytes for BitmapFactory to rebuild the image.
 */
package com.fennolin.helpool.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Util{

	/** 
	* bitmap转为base64 
	*/  
	public static String bitmapToBase64(Bitmap bitmap) {  

		String result = null;  
		ByteArrayOutputStream baos = null; 
		try {  
			if (bitmap != null) {  
				baos = new ByteArrayOutputStream();

				// Quality 40 of 100 makes the output lossy and small.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}  
		} catch (Exception e) {  
			e.printStackTrace();
		}finally {
			try {
				if(baos!=null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Null when the bitmap is null or compression throws.
		return result;

	}  

	/** 
	* base64转为bitmap 
	*/  
	public static Bitmap base64ToBitmap(String base64Data) {  
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);  
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	} 

}
