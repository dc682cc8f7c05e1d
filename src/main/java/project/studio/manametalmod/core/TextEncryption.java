/*
 * Encrypts and decrypts strings with an AES key derived from a fixed seed string, returning
 * results as Base64 text. The static initializer builds the key only when the MD5 of the bundled
 * WhiteGold.m3hash resource equals keyMD5. Otherwise secretkey stays null, and encrypt and decrypt
 * return null instead of working. readFileFromJar reads the first line of that same resource.
 */
package project.studio.manametalmod.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.commons.codec.digest.DigestUtils;

import project.studio.manametalmod.WitheGoldList;

public class TextEncryption
{
	/**
	 * Null means encryption is off. Both encrypt and decrypt check it before use.
	 */
	private static SecretKey secretkey=null;
	private static final String ALGORITHM="AES";
	// MD5
	private static final String keyMD5="e3fc6d64ad18759a9ebbce61a7b04a92";
	// the key is only created when the bundled hash resource matches
	static
	{
		try
		{
			if (keyMD5.equals(spawnMD5()))
			{
				secretkey=key();
			}
		}
		catch (Exception e)
		{
			// Any failure while hashing or building the key leaves the key null after printing the
			// trace.
			e.printStackTrace();
			secretkey=null;
		}
	}

	public static String spawnMD5() throws Exception
	{
		String base="assets/manametalmod/WhiteGold.m3hash";
		ClassLoader classLoader=WitheGoldList.class.getClassLoader();
		InputStream inputStream=classLoader.getResourceAsStream(base);
		if (inputStream != null)
		{
			// Hashes the whole resource stream as hex MD5. A missing resource yields a fixed
			// non-hex text that can never equal keyMD5.
			return DigestUtils.md5Hex(inputStream);
		}
		else
		{
			return "security breached";
		}
	}

	private static byte[] generateHash(String input) throws NoSuchAlgorithmException
	{
		MessageDigest digest=MessageDigest.getInstance("SHA-256");
		return digest.digest(input.getBytes(StandardCharsets.UTF_8));
	}

	private static String getFixedLengthHash(byte[] hash,int length)
	{
		// SHA-256 gives 32 bytes, which Base64 encodes as 44 characters. For a length of 128, the
		// format pads 84 spaces on the right and each becomes '0'. Longer encodings are cut to
		// length.
		String base64Hash=Base64.getEncoder().encodeToString(hash);
		if (base64Hash.length() > length)
		{
			return base64Hash.substring(0,length);
		}
		else
		{
			return String.format("%-" + length + "s",base64Hash).replace(' ','0');
		}
	}

	private static SecretKey key() throws Exception
	{
		String m3data="<KEY_SEED_PLACEHOLDER>";
		byte[] hashcode=generateHash(m3data);
		String fixed=getFixedLengthHash(hashcode,128);
		// The seed bytes feed SHA1PRNG, from which KeyGenerator draws a 256-bit AES key.
		SecureRandom serure=SecureRandom.getInstance("SHA1PRNG");
		serure.setSeed(fixed.getBytes());
		KeyGenerator keygen=KeyGenerator.getInstance(ALGORITHM);
		keygen.init(256,serure);
		return keygen.generateKey();
	}

	public static String readFileFromJar() throws Exception
	{
		String base="assets/manametalmod/WhiteGold.m3hash";
		ClassLoader classLoader=WitheGoldList.class.getClassLoader();
		InputStream inputStream=classLoader.getResourceAsStream(base);
		if (inputStream != null)
		{
			BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));
			String line;
			// Only the first line is returned. An empty or missing resource gives null.
			if ((line=reader.readLine()) != null)
			{
				return line;
			}
		}
		return null;
	}

	public static String encrypt(String data) throws Exception
	{
		if (secretkey != null)
		{
			Cipher cipher=Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE,secretkey);
			byte[] encryptedBytes=cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(encryptedBytes);
		}
		return null;
	}

	public static String decrypt(String encryptedData) throws Exception
	{
		if (secretkey != null)
		{
			Cipher cipher=Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE,secretkey);
			// Input must be Base64 from encrypt. Bad Base64 or bad ciphertext makes the decoder or
			// doFinal throw.
			byte[] decodedBytes=Base64.getDecoder().decode(encryptedData);
			byte[] decryptedBytes=cipher.doFinal(decodedBytes);
			return new String(decryptedBytes,StandardCharsets.UTF_8);
		}
		return null;
	}
}
