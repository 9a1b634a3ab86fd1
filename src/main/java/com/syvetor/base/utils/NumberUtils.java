/*
 * Number helpers: a digit-only check, human-readable file sizes, the maximum of an int array,
 * fixed-format output and half-up rounding. formatFileSize divides by 1024 step by step and stops
 * at the first unit whose value is below 1024, rounding that value with BigDecimal. The format
 * strings and unit suffixes come from StringDecoder.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

/**
 * 功能描述：数字操作类
 */

public class NumberUtils {

	/**
	 * 字符串是否为数字
	 */
	public static boolean isNumeric(String str) {
		if(str == null) {
			return false;
		}
		
	    // An empty string passes because the loop never runs. Signs and decimal points fail, and
	    // Character.isDigit also accepts non-ASCII digits.
	    for (int i = 0; i < str.length(); i++){
	        if (!Character.isDigit(str.charAt(i))){
	            return false;
	        }
	    }
	    return true;
	}
	
	
	/**
	 * 文件大小格式化计算
	 * 
	 * @param fileS byte
	 * @param digCnt 小数位数
	 */
	public static String formatFileSize(double fileS, int digCnt) {
		double kb = fileS / 1024; //B==>KB
		if (kb < 1) { // 不足1KB   
			// Below 1024 bytes the raw double is used unrounded; for example, 500 gives "500.0"
			// before the suffix.
			return fileS + StringDecoder.decode(new byte[]{  }, new byte[]{  });
		} 
		
		double mb = kb / 1024; //KB==>MB
		if (mb < 1) { // 不足1MB
			// Double.toString keeps the shortest decimal form before rounding. Example: 1536 bytes
			// gives kb 1.5, which with digCnt 2 becomes "1.50".
			BigDecimal bg = new BigDecimal(Double.toString(kb));
	        String ret = bg.setScale(digCnt, BigDecimal.ROUND_HALF_UP).toPlainString();
			return ret + StringDecoder.decode(new byte[]{  }, new byte[]{  });
		} 
		
		double gb = mb / 1024; //MB==>GB
		if(gb < 1){  // 不足1GB 
			BigDecimal bg = new BigDecimal(Double.toString(mb));
	        String ret = bg.setScale(digCnt, BigDecimal.ROUND_HALF_UP).toPlainString();
			return ret + StringDecoder.decode(new byte[]{  }, new byte[]{  });
		} 
		
		double tb = gb / 1024;  //GB==>TB
		if(tb < 1){
			BigDecimal bg = new BigDecimal(Double.toString(gb));
	        String ret = bg.setScale(digCnt, BigDecimal.ROUND_HALF_UP).toPlainString();
			return ret + StringDecoder.decode(new byte[]{  }, new byte[]{  });
		} else {
			// From 1024 GB upward the double is wrapped directly rather than via Double.toString.
			BigDecimal bg = new BigDecimal(tb);
	        String ret = bg.setScale(digCnt, BigDecimal.ROUND_HALF_UP).toPlainString();
			return ret + StringDecoder.decode(new byte[]{  }, new byte[]{  });
		}
		
	}
	
	/**
	 * 获取数组中最大值
	 */
	public static int maxOf(int[] arr) {
		// An empty array throws here; otherwise arr[0] seeds the scan.
		int max = arr[0];
		for (int i : arr) {
			max = i>max?i:max;
		}
		
		return max;
	}
	
	/**
	 * 按预设格式格式化数值
	 */
	public static String formatDouble(double value){
		return String.format(StringDecoder.decode(new byte[]{  }, new byte[]{  }), value);
	}
	
	/**
	 * 按预设格式格式化数值
	 */
	public static String formatDecimal(double value){
		return String.format(StringDecoder.decode(new byte[]{  }, new byte[]{  }), value);
	}

	/**
	 * 按预设格式格式化数值
	 */
	public static String formatRounded(double value){
		return String.format(StringDecoder.decode(new byte[]{  }, new byte[]{  }), value);
	}



	/**
	 * 四舍五入保留1位小数
	 */
	public static double roundToOneDecimal(double value) {
		// new BigDecimal(double) keeps the exact binary value, so 0.25 rounds to 0.3, but 0.15,
		// stored just below that, rounds to 0.1.
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}


}
