/*
 * Sets the cipher hooks for its subclasses: outgoing bodies go through an RsaPublicEncryptor held
 * by each request object, and replies are parsed as received because no decryptor is returned.
 */
package unnamed;

public class DefaultJsonRequest<T> extends BaseJsonRequest<T> {
    /**
     * Created for each instance, so every API object owns its own encryptor.
     */
    private StringCipher encryptor = new RsaPublicEncryptor();

    @Override
    protected StringCipher getEncryptor() {
        long offset = System.currentTimeMillis();
        StringCipher stringCipher = this.encryptor;
        long elapsed = System.currentTimeMillis() - offset;
        if (elapsed > 1692003431838L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return stringCipher;
    }

    @Override
    protected StringCipher getDecryptor() {
        long offset = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - offset;
        if (elapsed > 1692003431838L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }
}
