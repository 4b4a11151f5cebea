package tsou.lib.util;

public class AdapterUtils {

	/**获取缩放后宽
	 * @param wRate
	 * @param imgWidth
	 * @return
	 */
	public static double getImageWidth(double wRate, int imgWidth) {
		// No rounding is done: a 200 px width at rate 1.5 gives 300.0, and the caller casts as
		// needed.
		return imgWidth * wRate;
	}

	
	/**获取缩放后高度
	 * @param hRate
	 * @param imgHeight
	 * @return
	 */
	public static double getImageHeight(double hRate, int imgHeight) {
		return imgHeight * hRate;
	}
}
