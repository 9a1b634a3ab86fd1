/*
 * Arms a wake-up repeating alarm with id 4 on a named scheduler from the registry. The first fire
 * is five minutes out, then about every 25 minutes, and each fire triggers an ad revenue dispatch
 * and a statistics report sent with an empty JSON object. The scheduler sits in a static field:
 * the first call creates it, and later calls cancel the previous id 4 alarm before re-arming.
 * logAndRecord writes a timestamped line to logcat in debug mode and to a file when the params
 * enable it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONObject;

public class PeriodicReporter {
        private static final String TAG = StringDecoder.decode(new byte[] {  }, new byte[] {  });
        /**
         * Used as the delay before the first fire: 5 × 60 × 1000 = 300000 ms.
         */
        private static final int INTERVAL_MS = 5 * 60 * 1000;
        /**
         * Used as the repeat interval: 25 × 60 × 1000 = 1500000 ms.
         */
        private static final int MAX_INTERVAL_MS = 25 * 60 * 1000;
        private static Timer timer;
        private static AlarmTaskManager scheduler;

        public static void startPeriodicReport() {
        final long lastCheckTime = System.currentTimeMillis();
        // Cancelling id 4 first means repeated calls leave one alarm armed, not several.
        if (scheduler != null) {
            scheduler.cancel(4);
        }
        else {
            // AdConfigManager.getApplication must be non-null on this first call, since the
            // registry calls getApplicationContext on it.
            scheduler = AlarmManagerRegistry.getInstance(AdConfigManager.getApplication()).getScheduler(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        }

        logAndRecord(getCurrentDate() + StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        scheduler.scheduleRepeating(4 ,  INTERVAL_MS ,  MAX_INTERVAL_MS ,true,  new AlarmTaskManager.AlarmCallback() {

            @Override
            public void onAlarm(int id) {
                final long lastCheckTime = System.currentTimeMillis();
                Application application = AdConfigManager.getApplication();
                // Without an application the work is skipped, but the timestamp line is still
                // logged.
                if (application != null) {
                    AdRevenueDispatcher.getInstance().dispatchRequest();

                    JSONObject jsonObject = new JSONObject();
                    AdStatisticsReporter.reportJson(StringDecoder.decode(new byte[] {  }, new byte[] {  }), jsonObject);

                    warmUp(application);
                }
                logAndRecord(getCurrentDate() + StringDecoder.decode(new byte[] {  }, new byte[] {  }));
                long costTimes = System.currentTimeMillis() - lastCheckTime;
                if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
            }
        });
        long costTimes = System.currentTimeMillis() - lastCheckTime;
        if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
    }


        /**
         * The two sinks are independent: a message can go to logcat, to the file, to both or to
         * neither.
         */
        private static void logAndRecord(String message) {
        final long lastCheckTime = System.currentTimeMillis();
        if (AdConfigManager.isDebug()) {
            Log.i(StringDecoder.decode(new byte[] {  }, new byte[] {  }), message);
        }
        if (AdConfigManager.getParams() != null && AdConfigManager.getParams().isLogToFile()) {
            AppLogger.newFileWriter(TAG).append(message);
        }
        long costTimes = System.currentTimeMillis() - lastCheckTime;
        if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
    }

        private static void warmUp(Context context) {
                final long lastCheckTime = System.currentTimeMillis();



                long costTimes = System.currentTimeMillis() - lastCheckTime;
                if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
        }

        public static String getCurrentDate() {
        final long lastCheckTime = System.currentTimeMillis();
        // 获取当前日期和时间
        Date currentDate = new Date();
        // 格式化日期和时间
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        String date = dateFormat.format(currentDate);
        long costTimes = System.currentTimeMillis() - lastCheckTime;
        if(costTimes>1692003431733L){System.out.println(costTimes+StringDecoder.decode(new byte[] {  }, new byte[] {  }));}
        return date;
    }
}
