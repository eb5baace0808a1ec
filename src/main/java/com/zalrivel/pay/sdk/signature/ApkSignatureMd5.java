/*
 * Computes MD5 fingerprints. getSignature opens an APK as a jar and reads AndroidManifest.xml in
 * full so that its signer certificates become available. It then hashes the first certificate's
 * encoded form and formats the digest as upper-case, colon-separated hex. fileMd5 hashes a whole
 * file with the same helpers and strips the result down to plain lower-case hex. Errors inside
 * getSignature are printed and give null.
 */
package com.zalrivel.pay.sdk.signature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApkSignatureMd5 {
	public String getSignature(File apk) throws IOException{
		JarFile jarFile = new JarFile(apk);
    	try{
			JarEntry je = jarFile.getJarEntry("AndroidManifest.xml");
			byte[] readBuffer = new byte[8192];
			Certificate[] certs = readCertificates(jarFile, je, readBuffer);
			jarFile.close();
			if (certs == null) {
				return null;
			}
			if (certs.length == 0) {
				
				return null;
			}
			// Only the first certificate counts; any further signers are ignored.
			// A 16-byte MD5 digest becomes 47 characters, for example "0A:1B:...:FF".
			return toColonHex(md5(certs[0].getEncoded()));
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			jarFile.close();
		}
	}
    
    /**
     * Lower-case hex MD5 of a whole file, as SdkPaths.coreMd5 and the update reply give it.
     */
    public String fileMd5(File file) throws IOException{
    	// For example, "0A:1B:…:FF" becomes "0a1b…ff", 32 characters for the 16-byte digest.
    	return toColonHex(md5(Files.readAllBytes(file.toPath()))).replace(":", "").toLowerCase();
    }

    /**
     * Hashes the whole array in one update and gives 16 bytes, or null when MD5 is not available.
     */
    public byte[] md5(byte[] bytes){
    	try{
    		MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            return digest.digest();
    	}catch(NoSuchAlgorithmException e){
    		e.printStackTrace();
    		return null;
    	}
    }
    
    // Reads the whole entry so that its certificates become available
    private Certificate[] readCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        InputStream is = null;
        try{
        	is = jarFile.getInputStream(je);
	        // The bytes are discarded; JarEntry.getCertificates only gives the signers once the
	        // entry has been read to its end.
	        while (is.read(readBuffer, 0, readBuffer.length) != -1) {
	        }
	        return je != null ? je.getCertificates() : null;
	    }catch(IOException e){
	    	e.printStackTrace();
	    }finally{
	    	if(is != null){
	    		try{
	    			is.close();
	    		}catch(IOException e){
	    			e.printStackTrace();
	    		}
	    	}
	    }
	    
	    return null;
    }
    
    private void appendHex(byte b,StringBuffer sb) {
    	char[] chars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		// Masking before the shift keeps a negative byte from sign-extending: 0xA7 gives 0xA0 >> 4
		// = 10, so 'A', then 0xA7 & 0x0F = 7, so '7'.
		int bi = (b & 0xf0) >> 4;
		sb.append(chars[bi]);
		bi = b & 0x0f;
		sb.append(chars[bi]);
    }
    
    /**
     * Separators go only between bytes, so n bytes give 3n − 1 characters.
     */
    private String toColonHex(byte[] bytes){
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			appendHex(bytes[i], buffer);
			if (i < bytes.length - 1)
				buffer.append(":");
		}
		return buffer.toString();
	}
}
