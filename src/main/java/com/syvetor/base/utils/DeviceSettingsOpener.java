/*
 * Tries to open a manufacturer-specific settings screen for the running app. It compares the
 * device manufacturer against a chain of decoded names. The first match chooses either an explicit
 * component or an action for the intent. If nothing matches, it uses an action plus a package URI
 * instead. If starting the activity throws, it logs the error and starts a fresh intent built from
 * a single decoded action.
 */
package com.syvetor.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import com.syvetor.vipgift.StringDecoder;

public class DeviceSettingsOpener {

    /**
     * Reads Build.MANUFACTURER on every call, so each branch of the if-chain re-reads it rather
     * than using a cached value.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Opens a manufacturer-specific settings page; if that fails, starts a plain action intent instead.
     */
    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent();
        try {
            // The flag is needed because the caller may pass a non-activity Context, where
            // startActivity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), (StringDecoder.decode(new byte[]{104,79,104,79,104,79,104,79,104,79,104,79,104,79,104,79,104,79,-89,-40,-47,-128,-53,-24,-92,-20,-55,-125,-34,-33,-89,-5,-55,-128,-51,-46,-90,-35,-8,-118,-2,-1,}, new byte[]{}) + getManufacturer()));
            ComponentName componentName = null;

            // String.equals is exact and case-sensitive, and branches are tested top to bottom, so
            // the first matching name wins. For example, a match on the third test evaluates two
            // equals calls before it sets the component.
            if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = new ComponentName(StringDecoder.decode(new byte[]{-34,-90,-48,-25,-48,-96,-56,-96,-109,-70,-40,-86,-56,-69,-44,-67,-60,-86,-40,-89,-55,-84,-49,}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This branch leaves componentName null, so the intent resolves only by its
                // action.
                intent.setAction(StringDecoder.decode(new byte[]{-108,-63,-102,-128,-101,-53,-125,-40,-39,-49,-103,-54,-123,-63,-98,-54,-39,-34,-110,-36,-102,-57,-124,-35,-98,-63,-103,-49,-126,-38,-104,-52,-104,-63,-125,}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // unflattenFromString expects a "package/class" form and returns null without a
                // slash. A null component with no action usually fails to resolve and lands in the
                // catch block.
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-7,-8,-9,-71,-23,-10,-9,-28,-17,-7,-3,-71,-5,-7,-2,-27,-11,-2,-2,-71,-23,-6,-75,-71,-5,-25,-22,-71,-2,-10,-23,-1,-8,-8,-5,-27,-2,-71,-55,-6,-5,-27,-18,-38,-5,-7,-5,-16,-1,-27,-34,-10,-23,-1,-40,-8,-5,-27,-2,-42,-7,-29,-13,-31,-13,-29,-29,}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{86,-104,88,-39,93,-126,84,-128,80,-98,27,-124,76,-124,65,-110,88,-102,84,-103,84,-112,80,-123,26,-39,70,-125,84,-123,65,-126,69,-102,82,-123,27,-126,92,-39,102,-125,84,-123,65,-126,69,-71,90,-123,88,-106,89,-74,69,-121,121,-98,70,-125,116,-108,65,-98,67,-98,65,-114,}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-81,11,-95,74,-70,13,-70,11,-30,20,-87,22,-95,13,-65,23,-91,11,-94,9,-83,10,-83,3,-87,22,-29,74,-83,7,-72,13,-70,13,-72,29,-30,38,-85,55,-72,5,-66,16,-103,20,-127,5,-94,5,-85,1,-66,37,-81,16,-91,18,-91,16,-75,}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{76,99,66,34,66,105,70,118,90,34,92,109,73,105,0,34,95,105,93,97,70,127,92,101,64,98,1,95,66,109,93,120,109,75,110,111,91,101,89,101,91,117,}, new byte[]{47,12,}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-14,-36,-4,-99,-14,-36,-3,-36,-29,-36,-30,-99,-30,-46,-9,-42,-14,-42,-1,-57,-12,-63,-66,-99,-30,-57,-16,-63,-27,-58,-31,-46,-31,-61,-65,-32,-27,-46,-29,-57,-28,-61,-48,-61,-31,-1,-8,-64,-27,-14,-14,-57,-8,-59,-8,-57,-24,}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = new ComponentName(StringDecoder.decode(new byte[]{-70,43,-76,106,-96,49,-75,43,-73,35,-9,37,-73,32,-85,43,-80,32,-9,39,-74,43,-75,55,-72,34,-68,}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // Unmatched manufacturers reach this generic route, which targets this app through
                // its package name rather than a vendor component.
                Log.e(StringDecoder.decode(new byte[]{41,46,48,61,50,22,19,23,6,5,13,7,}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setAction(StringDecoder.decode(new byte[]{101,-74,96,-86,107,-79,96,-10,119,-67,112,-84,109,-74,99,-85,42,-103,84,-120,72,-111,71,-103,80,-111,75,-106,91,-100,65,-116,69,-111,72,-117,91,-117,65,-116,80,-111,74,-97,87,}, new byte[]{}));
                // Uri.fromParts takes a scheme, the app's package name as the scheme-specific
                // part, and no fragment.
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }
            // This runs for every branch, including those that set only an action, where it sets a
            // null component and leaves resolution to the action.
            intent.setComponent(componentName);
            context.startActivity(intent);
            // The toast appears only if startActivity returned without throwing.
            ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{10,-79,81,-45,111,-77,9,-77,124,-33,83,-70,7,-67,69,-33,127,-107,10,-80,71,68,}, new byte[]{}));
        } catch (Exception e) {
            // Any failure above, such as an unresolvable component, ends up here.
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
            String s = StringDecoder.decode(new byte[]{}, new byte[]{});
            // A fresh Intent drops the flags, component and data of the first attempt. An
            // exception from this second start is not caught and reaches the caller.
            intent = new Intent(s);
            context.startActivity(intent);
        }
    }

}
