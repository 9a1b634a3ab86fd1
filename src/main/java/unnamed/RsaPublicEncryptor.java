/*
 * Encrypts a plain string with RSAUtils, using a public key obtained from StringDecoder, and
 * returns the ciphertext as the StringCipher result.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.RSAUtils;

public class RsaPublicEncryptor implements StringCipher{
    @Override
    public String process(String plain) {
        long t = System.currentTimeMillis();
        String result = RSAUtils.encryptByPublic(plain, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Elapsed time covers only the encryption call.
        t = System.currentTimeMillis() - t;
        if(t > 1692003431839L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
