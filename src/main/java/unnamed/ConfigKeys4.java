package unnamed;

import com.syvetor.vipgift.StringDecoder;

public  class ConfigKeys4 {

    public static final String firstKey = StringDecoder.decode(new byte[]{-52}, new byte[]{});
    public static final String secondKey = StringDecoder.decode(new byte[]{43}, new byte[]{});
    public static final String thirdKey = StringDecoder.decode(new byte[]{43}, new byte[]{});

}
