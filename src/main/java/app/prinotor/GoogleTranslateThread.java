/*
 * Background worker that translates TranslationMode's source strings one by one through an HTTP
 * translation endpoint and stores each result in both rightS and outputS. Before each request it
 * reports the row index to the progress handler, and it sends -1 when it ends. On the first
 * exception it sends one error message and stops. It checks the mode's stop flag before and after
 * each request, so a cancel takes effect between rows.
 */
package app.prinotor;

import android.os.Handler;
import android.util.Log;

import app.fileops.HttpUtil;
import org.apache.commons.text.StringEscapeUtils;

final class GoogleTranslateThread extends Thread {
	final TranslationMode mode;
	private final Handler handler;

	private final String fromLang;
	private final String toLang;

	private final Handler errorHandler;

	GoogleTranslateThread(final TranslationMode p,final Handler handler, final String fromLang,
			final String toLang, final Handler errorHandler) {
		 mode=p;
		this.handler = handler;
		this.fromLang = fromLang;
		this.toLang = toLang;

		this.errorHandler = errorHandler;

	}

	@Override
	public final void run() {
		String r="";
		int num=-1;
		try{
			num=Integer.valueOf(TranslationMode.num);
		}catch (NumberFormatException e) {
			// an empty or invalid count means no limit
		}
		// A positive count caps how many rows are requested. With num 3, three rows are sent and
		// the loop breaks at the fourth candidate; rows skipped as already translated do not
		// count.
		boolean ck=num>0;
		int start=0;
		// Page mode begins at the first visible row instead of row 0.
		if(TranslationMode.google_page){
			start=mode.getListView().getFirstVisiblePosition();
		}
		
		for (int i = start; i < mode.leftS.length; ++i) {
			if (!(TranslationMode.google_skip && mode.rightS[i] != null)) {
				if (ck) {
					if(num==0)break;
					--num;
				}
				handler.sendEmptyMessage(i);
				if (mode.stop) {
					break;
				}
				try {
					String[] right = mode.rightS;
					String[] output = mode.outputS;
					String text = mode.leftS[i];
					Log.w("t", "t");
					r = HttpUtil
							.download(Main.ini.getString("translate_url", "http://translate.google.com.hk") + "/translate_a/t?client=webapp&sl="
									+ fromLang
									+ "&tl="
									+ toLang
									+ "&ie=UTF-8&oe=UTF-8&hl=zh-CN&sc=1&q="
									+ HttpUtil.urlEncode(text));

					Log.w("src", r);
					// The reply is scanned for every segment between "trans":" and ","orig". The
					// pieces are joined in order and JSON-unescaped. If no segment is found, text
					// keeps the source string, and that is what gets stored.
					String tr = "\"trans\":\"";
					String org = "\",\"orig\"";
					int z = r.indexOf(tr);
					if (z != -1) {
						int y = r.indexOf(org, z);
						if (y != -1) {
							StringBuffer joined = new StringBuffer(r.substring(z
									+ tr.length(), y));

							while (true) {
								z = r.indexOf(tr, y);
								if (z != -1) {
									y = r.indexOf(org, z);
									if (y != -1) {
										joined.append(r
												.substring(z + tr.length(), y));
									}else break;
								}else break;
							}
							text = StringEscapeUtils.unescapeJson(joined.toString());

							
						}
					}
					output[i] = text;
					right[i] = text;
				} catch (final Exception e) {

					errorHandler.sendEmptyMessage(0);
					break;
				}
				mode.isChanged = true;
				if (mode.stop) {
					break;
				}
			}
		}
		handler.sendEmptyMessage(-1);
	}
}
