/*
 * Wraps one private SharedPreferences file, chosen by name at construction, with typed getters and
 * setters. Every write opens a fresh editor, applies a single change and commits it synchronously,
 * so the calling thread blocks until the write finishes. Only remove returns commit's result. Each
 * getter has a fallback (empty string, false, 0, 0f, or the caller's value), and it returns that
 * fallback both for a missing key and for a value stored with another type. Each method times
 * itself and prints only above a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.vipgift.StringDecoder;

public class PreferenceStore2 {
    /**
     * Assigned once by the constructor and shared by all methods.
     */
    private SharedPreferences prefs;
    
    public PreferenceStore2(Context context, String key) {
        // MODE_PRIVATE limits the file to this app. Two instances built with the same key read and
        // write the same file.
        prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }
    
    public void putString(final String key, final String value) {
        final long st457x = System.currentTimeMillis();
        // A new editor per call makes each put a separate commit, so several puts in a row mean
        // several separate disk writes.
        final SharedPreferences.Editor editor = prefs.edit();
        // The editor treats a null value as removal of the key.
        editor.putString(key, value);
        editor.commit();
        final long et457x = System.currentTimeMillis() - st457x;
		if (et457x > 1692003432074l) {
			System.out.println(et457x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }
    
    public String getString(final String key) {
        final long st458x = System.currentTimeMillis();
        String strRet;
        try {
            // A missing key yields the empty string, so a stored empty string and an absent key
            // look the same. Use contains to tell them apart.
            strRet = prefs.getString(key, "");
        } catch (ClassCastException otherType) {
            // hidden keys read as one key: a value of another type answers the default
            strRet = "";
        }
        final long et458x = System.currentTimeMillis() - st458x;
		if (et458x > 1692003432074l) {
			System.out.println(et458x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return strRet; 
    }
    
    public void putBoolean(final String key, final boolean value) {
        final long st459x = System.currentTimeMillis();
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
        final long et459x = System.currentTimeMillis() - st459x;
		if (et459x > 1692003432074l) {
			System.out.println(et459x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }
    
    /**
     * Returns true when the change was written and false if the write failed. Removing an absent
     * key still performs a commit.
     */
    public boolean remove(final String key){
        final long st460x = System.currentTimeMillis();
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        final boolean ret = editor.commit();
        final long et460x = System.currentTimeMillis() - st460x;
		if (et460x > 1692003432074l) {
			System.out.println(et460x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return ret;
    }
    
    public boolean getBoolean(final String key) {
        final long st461x = System.currentTimeMillis();
        boolean bRet;
        try {
            // A missing key gives false. If the key holds, for example, a String, getBoolean
            // throws ClassCastException, which is caught and also answers false.
            bRet = prefs.getBoolean(key, false);
        } catch (ClassCastException otherType) {
            bRet = false;
        }
        final long et461x = System.currentTimeMillis() - st461x;
		if (et461x > 1692003432074l) {
			System.out.println(et461x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return bRet;
    }
    
    /**
     * Works like getBoolean(key), but the caller picks the fallback. For example, getBoolean(k,
     * true) returns true both when k is absent and when k holds an int.
     */
    public boolean getBoolean(final String key, final boolean defaultValue) {
        final long st462x = System.currentTimeMillis();
        boolean bRet;
        try {
            bRet = prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException otherType) {
            bRet = defaultValue;
        }
        final long et462x = System.currentTimeMillis() - st462x;
		if (et462x > 1692003432074l) {
			System.out.println(et462x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return bRet;
    }
    
    /**
     * True for a key of any stored type. So contains(k) can be true while getInt(k) still returns
     * 0, because the value is a String.
     */
    public boolean contains(final String key) {
        final long st463x = System.currentTimeMillis();
        final boolean pret = prefs.contains(key);
        final long et463x = System.currentTimeMillis() - st463x;
		if (et463x > 1692003432074l) {
			System.out.println(et463x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return pret;
    }
    
    public void putInt(final String key, final int value) {
        final long st464x = System.currentTimeMillis();
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
        final long et464x = System.currentTimeMillis() - st464x;
		if (et464x > 1692003432074l) {
			System.out.println(et464x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }
    
    public int getInt(final String key){
        final long st465x = System.currentTimeMillis();
        int iRet;
        try {
            // 0 serves as both the missing-key default and the wrong-type fallback, so without
            // contains it cannot be told apart from a stored 0.
            iRet = prefs.getInt(key, 0);
        } catch (ClassCastException otherType) {
            iRet = 0;
        }
        final long et465x = System.currentTimeMillis() - st465x;
		if (et465x > 1692003432074l) {
			System.out.println(et465x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return iRet;
    }
    
    public void putFloat(final String key, final float value) {
        final long st466x = System.currentTimeMillis();
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
        final long et466x = System.currentTimeMillis() - st466x;
		if (et466x > 1692003432074l) {
			System.out.println(et466x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }
    
    public float getFloat(final String key) {
        final long st467x = System.currentTimeMillis();
        float fRet;
        try {
            // The stored value must be a float. A value saved with putInt or putLong under the
            // same key answers 0f, not a converted number.
            fRet = prefs.getFloat(key, 0f);
        } catch (ClassCastException otherType) {
            fRet = 0f;
        }
        final long et467x = System.currentTimeMillis() - st467x;
		if (et467x > 1692003432074l) {
			System.out.println(et467x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return fRet;
    }
    
    public void putLong(final String key, final long value) {
        final long st468x = System.currentTimeMillis();
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
        final long et468x = System.currentTimeMillis() - st468x;
		if (et468x > 1692003432074l) {
			System.out.println(et468x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
    }
    
    public long getLong(final String key) {
        final long st469x = System.currentTimeMillis();
        long lRet;
        try {
            // The int literal 0 widens to a long default. A value saved with putInt is an Integer,
            // so getLong throws and this returns 0.
            lRet = prefs.getLong(key, 0);
        } catch (ClassCastException otherType) {
            lRet = 0;
        }
        final long et469x = System.currentTimeMillis() - st469x;
		if (et469x > 1692003432074l) {
			System.out.println(et469x + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
        return lRet;
    }

}
