/*
 * Encrypts and decrypts strings with DES/ECB/PKCS5Padding and carries the ciphertext as
 * single-line Base64. Both directions convert text and key with ISO-8859-1, so only text in that
 * charset round-trips, and decipher needs the key given to cipher.
 */
package br.inf.nedel.digiadmvendas;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCrypto {

	private static final String CHARSET = "ISO-8859-1";

	public static String cipher(String chave, String texto) throws Exception {
		Cipher cifra = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cifra.init(Cipher.ENCRYPT_MODE, gerarChave(chave));
		byte[] cifrado = cifra.doFinal(texto.getBytes(CHARSET));
		return Base64.encodeToString(cifrado, Base64.NO_WRAP);
	}

	public static String decipher(String chave, String texto) throws Exception {
		Cipher cifra = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cifra.init(Cipher.DECRYPT_MODE, gerarChave(chave));
		byte[] decifrado = cifra.doFinal(Base64.decode(texto, Base64.NO_WRAP));
		return new String(decifrado, CHARSET);
	}

	// A chave DES usa os 8 primeiros bytes da chave informada.
	private static SecretKeySpec gerarChave(String chave) throws Exception {
		// A key of fewer than 8 bytes makes SecretKeySpec throw IllegalArgumentException.
		return new SecretKeySpec(chave.getBytes(CHARSET), 0, 8, "DES");
	}
}
