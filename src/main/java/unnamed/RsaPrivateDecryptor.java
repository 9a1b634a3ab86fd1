/*
 * Decrypts a cipher string with RSAUtils, using a private key obtained from StringDecoder, and
 * returns the plaintext as the StringCipher result.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.RSAUtils;

public class RsaPrivateDecryptor implements StringCipher {
    @Override
    public String process(String cipher) {
        long t = System.currentTimeMillis();
        String result = RSAUtils.decryptByPrivate(cipher, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Elapsed time covers only the decryption call.
        t = System.currentTimeMillis() - t;
        if(t > 1692003431839L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
