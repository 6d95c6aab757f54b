package kr.co.weltalio.amasia.util;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
  // Hashes the text with SHA-256 and returns the digest as lowercase hex, or null if SHA-256 is unavailable.
  public static String sha256(String message) {

    String NewRecord = null;

    // A null message throws NullPointerException, which this catch does not handle.
    try {

      // Create new SHA-256 digest
      // (It is used to find hash value)
      MessageDigest md = MessageDigest.getInstance("SHA-256");

      // Get array representing the hashed bytes
      // of the input
      byte[] hashedbytes = md.digest(message.getBytes());
      StringBuffer stringbuffer = new StringBuffer();

      // Converting each byte to two lowercase hex digits,
      // ie. converting the hashed array of bytes format to
      // string format.

      for (int i = 0; i < hashedbytes.length; i++) {
        // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, keeping
        // leading zeros: byte 0x0a gives "10a", then "0a".
        stringbuffer.append(Integer.toString((hashedbytes[i] & 0xff) + 0x100, 16).substring(1));
      }

      NewRecord = stringbuffer.toString();

    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return NewRecord;
  }

  /**
   * Base64.DEFAULT inserts line breaks and ends the output with a newline, so callers comparing
   * strings must expect the trailing newline.
   */
  public static String base64Encode(String input) {
    Log.d("md5", Base64.encodeToString(input.getBytes(), Base64.DEFAULT));
    return Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
  }
}
