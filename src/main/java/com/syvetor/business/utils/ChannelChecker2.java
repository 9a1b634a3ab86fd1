/*
 * Decides from the app's channel whether channel-bound behaviour applies, using only static calls
 * and no state of its own, so the methods can be called in any order. One check compares a
 * configured value from ConfigKeys against a filter list, another compares the channel read from
 * the running application against a fixed set of decoded names, and a third hands out a short list
 * of decoded names. Every comparison is an exact, case-sensitive String.equals match.
 */
package com.syvetor.business.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;

import unnamed.AppLogger;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;

public class ChannelChecker2 {

    public static boolean isChannelAllowed(){
        String configNUpper = ConfigKeys.configNUpper;
        // Arrays.asList gives a fixed-size list; the first entry that matches logs and returns
        // false at once, so later entries are never checked.
        List<String> filteredChannels = Arrays.asList(new String[]{});
        for(String str : filteredChannels){
            // equals is called on configNUpper, so it must be non-null whenever the list has
            // entries.
            if(configNUpper.equals(str)){
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + configNUpper
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
        }
        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + configNUpper
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reached only when no entry matched, so the channel counts as allowed.
        return true;
    }

    public static boolean isWhitelistedChannel(){
        // Each decoded constant sits on the left of equals, so a null channel makes every test
        // false instead of throwing.
        String channel = ChannelReader.getChannel(AppUtils2.getApplication());
        if( StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)){
            return true;
        }else if( StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)){
            return true;
        }else if( StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)){
            return true;
        }else if( StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)){
            return true;
        }else if( StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)){
            return true;
        }else if( StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)){
            return true;
        }else if( StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)){
            return true;
        }else if( StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)){
            return true;
        }else if( StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)){
            return true;
        }else if( StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)){
            return true;
        }

        // Reached only when none of the ten constants equals the channel, which includes a null
        // channel.
        return false;

    }

    /**
     * A new mutable ArrayList is built on each call, so a caller changing it does not affect later
     * calls.
     */
    public static List<String> getChannelList(){
        List<String> channels = new ArrayList<>();
        channels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        channels.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return channels;
    }
}
