package unnamed;

/**
 * Turns a text into another: an encryption or a decryption of request and reply bodies.
 */
public interface StringCipher {

    String process(String text);
}
