/*
 * Exposes one string, decoded by StringDecoder when the object first initializes.
 */
package unnamed

import com.syvetor.vipgift.StringDecoder

object Settings2 {
    /**
     * Compiled as a static field, so Java reads it without a getter.
     */
    @JvmField
    val value: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
