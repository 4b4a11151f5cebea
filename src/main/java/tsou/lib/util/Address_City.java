/*
 * Converts a pinyin province name and pinyin city name into the city's Chinese name. getProvince
 * upper-cases both arguments and compares the province against a fixed chain of upper-cased pinyin
 * province names, sending the city to the matching per-province method. A province that matches
 * none of them falls through to ZhiXiaShi, which checks the city against a short fixed list. Each
 * per-province method splits two parallel "¤"-separated strings, builds a fresh map from
 * upper-cased pinyin to Chinese on every call, and looks the city up. No state is kept between
 * calls, so any call order works.
 */
package tsou.lib.util;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Lint flags toUpperCase() without a Locale; every upper-casing here, of the inputs, the literals
 * and the map keys, uses the same default locale, so the compared forms are produced the same way.
 */
@SuppressLint("DefaultLocale")
public class Address_City {
	/**
	 * Returns the Chinese city name, null when a recognised province's table lacks the city, or ""
	 * when neither the province nor the ZhiXiaShi list matches. Matching ignores case but not
	 * spelling: ("hebei", "SHIJIAZHUANG") gives 石家庄, while "Xi'an" or a trailing space matches
	 * nothing.
	 */
	public String getProvince(String Province, String city) {
		// Both arguments must be non-null: toUpperCase() on a null reference throws
		// NullPointerException before any lookup.
		Province = Province.toUpperCase();
		// The city is upper-cased once here, and every province method relies on this because it
		// looks the argument up directly against upper-cased keys without converting it again.
		city = city.toUpperCase();
		// Checks run in order and the first equal name wins, which is unambiguous because the
		// upper-cased names differ. "ShanXi" becomes SHANXI and "ShaanXi" becomes SHAANXI, so one
		// extra 'a' selects a different table. "Sichuan" becomes SICHUAN and matches "SicHuan".
		// Only a province that equals none of the names reaches ZhiXiaShi. A recognised province
		// never does, so ("HeBei", "BeiJing") returns null, not 北京.
		return Province.equals("HeBei".toUpperCase()) ? HeBei(city)
				: Province.equals("ShanXi".toUpperCase()) ? ShanXi(city)
						: Province.equals("NeiMengGu".toUpperCase()) ? NeiMengGu(city)
								: Province.equals("LiaoNing".toUpperCase()) ? LiaoNing(city)
										: Province.equals("JiLin".toUpperCase()) ? JiLin(city)
												: Province.equals("HeiLongJiang".toUpperCase()) ? HeiLongJiang(city)
														: Province.equals("JiangSu".toUpperCase()) ? JiangSu(city)
																: Province.equals("ZheJiang".toUpperCase()) ? ZheJiang(city)
																		: Province.equals("AnHui".toUpperCase()) ? AnHui(city)
																				: Province.equals("FuJian".toUpperCase())
																						? FuJian(city)
																						: Province
																								.equals("JiangXi"
																										.toUpperCase())
																										? JiangXi(city)
																										: Province
																												.equals("ShanDong"
																														.toUpperCase())
																														? ShanDong(city)
																														: Province
																																.equals("HeNan"
																																		.toUpperCase())
																																		? HeNan(city)
																																		: Province
																																				.equals("HuBei"
																																						.toUpperCase())
																																						? HuBei(city)
																																						: Province
																																								.equals("HuNan"
																																										.toUpperCase())
																																										? HuNan(city)
																																										: Province
																																												.equals("GuangDong"
																																														.toUpperCase())
																																														? GuangDong(city)
																																														: Province
																																																.equals("GuangXi"
																																																		.toUpperCase())
																																																		? GuangXi(city)
																																																		: Province
																																																				.equals("HaiNan"
																																																						.toUpperCase())
																																																						? HaiNan(city)
																																																						: Province
																																																								.equals("SicHuan"
																																																										.toUpperCase())
																																																										? SicHuan(
																																																												city)
																																																										: Province
																																																												.equals("GuiZhou"
																																																														.toUpperCase())
																																																												? GuiZhou(
																																																														city)
																																																												: Province
																																																														.equals("YunNan"
																																																																.toUpperCase())
																																																														? YunNan(
																																																																city)
																																																														: Province
																																																																.equals("XiZang"
																																																																		.toUpperCase())
																																																																? XiZang(
																																																																		city)
																																																																: Province
																																																																		.equals("ShaanXi"
																																																																				.toUpperCase())
																																																																		? ShaanXi(
																																																																				city)
																																																																		: Province
																																																																				.equals("GanSu"
																																																																						.toUpperCase())
																																																																				? GanSu(
																																																																						city)
																																																																				: Province
																																																																						.equals("QingHai"
																																																																								.toUpperCase())
																																																																						? QingHai(
																																																																								city)
																																																																						: Province
																																																																								.equals("NingXia"
																																																																										.toUpperCase())
																																																																								? NingXia(
																																																																										city)
																																																																								: Province
																																																																										.equals("XinJiang"
																																																																												.toUpperCase())
																																																																										? XinJiang(
																																																																												city)
																																																																										: ZhiXiaShi(city);
	}

	// Municipalities and special regions; any unknown province falls through to here
	private String ZhiXiaShi(String city) {
		// Here the province plays no part, so ("Anything", "shanghai") and ("", "ShangHai") both
		// give 上海. The city arrives already upper-cased and the second toUpperCase() leaves it
		// unchanged. A city outside these seven names yields "", not null as the province tables
		// do.
		return city.toUpperCase().equals("BeiJing".toUpperCase()) ? "北京"
				: city.toUpperCase().equals("ShangHai".toUpperCase()) ? "上海"
						: city.toUpperCase().equals("TianJin".toUpperCase()) ? "天津"
								: city.toUpperCase().equals("ChongQing".toUpperCase()) ? "重庆"
										: city.toUpperCase().equals("XiangGang".toUpperCase()) ? "香港"
												: city.toUpperCase().equals("AoMen".toUpperCase()) ? "澳门"
														: city.toUpperCase().equals("TaiWan".toUpperCase()) ? "台湾"
																: "";
	}

	// Each province maps upper-cased pinyin city names to their Chinese names
	private String HeBei(final String city) {
		// ZE holds pinyin names and ZC holds Chinese names, split on the same separator. The two
		// lists must stay aligned, so that entry i of one names entry i of the other. Adding,
		// removing or reordering a city must change both strings at the same position.
		final String ZE = "ShiJiaZhuang¤TangShan¤QinHuangDao¤HanDan¤XingTai¤BaoDing¤ZhangJiaKou¤ChengDe¤CangZhou¤LangFang¤HengShui";
		final String ZC = "石家庄¤唐山¤秦皇岛¤邯郸¤邢台¤保定¤张家口¤承德¤沧州¤廊坊¤衡水";
		// "¤" is not a regex metacharacter, so split treats it literally. Each string holds 11
		// segments here.
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		// The map is rebuilt on every call and dropped afterwards. The cost is a dozen puts per
		// lookup, and nothing is shared between calls or threads.
		final Map<String, String> city_MAP = new HashMap<String, String>();
		// The loop is bounded by the pinyin array. If ZC had fewer segments it would throw
		// ArrayIndexOutOfBoundsException, and extra Chinese segments would be ignored.
		for (int i = 0; i < JH_ZE.length; i++) {
			// Keys are upper-cased so that they compare equal to the already upper-cased city. A
			// repeated pinyin key in one list would keep only its last Chinese value.
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		// An unknown city gives null from HashMap.get, and the caller passes that null on
		// unchanged.
		return city_MAP.get(city);
	}

	private String ShanXi(final String city) {
		// This table is reached only for the spelling "ShanXi" (SHANXI). The similarly named
		// province spelled "ShaanXi" has its own table further down with different cities.
		final String ZE = "TaiYuan¤DaTong¤YangQuan¤ChangZhi¤JinCheng¤ShuoZhou¤JinZhong¤YunCheng¤XinZhou¤LinFen¤LvLiang";
		final String ZC = "太原¤大同¤阳泉¤长治¤晋城¤朔州¤晋中¤运城¤忻州¤临汾¤吕梁";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String NeiMengGu(final String city) {
		// Multi-syllable keys must match exactly once upper-cased. "EErDuoSi" needs input
		// "eerduosi", and "HuLunBeiEr" needs "hulunbeier".
		final String ZE = "HuHeHaoTe¤BaoTou¤WuHai¤ChiFeng¤TongLiao¤EErDuoSi¤HuLunBeiEr¤BaYanNaoEr¤WuLanChaBu¤XingAn¤XiLinGuoLe¤ALaShan";
		final String ZC = "呼和浩特¤包头¤乌海¤赤峰¤通辽¤鄂尔多斯¤呼伦贝尔¤巴彦淖尔¤乌兰察布¤兴安¤锡林郭勒¤阿拉善";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String LiaoNing(final String city) {
		// "JinZhou" here gives 锦州, and "ZhaoYang" gives 朝阳. The key is only the spelling stored
		// here, so the same characters written in another romanisation would not match.
		final String ZE = "ShenYang¤DaLian¤AnShan¤FuShun¤BenXi¤DanDong¤JinZhou¤YingKou¤FuXin¤LiaoYang¤PanJin¤TieLing¤ZhaoYang¤HuLuDao";
		final String ZC = "沈阳¤大连¤鞍山¤抚顺¤本溪¤丹东¤锦州¤营口¤阜新¤辽阳¤盘锦¤铁岭¤朝阳¤葫芦岛";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String JiLin(final String city) {
		// The city key "JiLin" equals the province name, so ("JiLin", "JiLin") gives 吉林 from this
		// table.
		final String ZE = "ChangChun¤JiLin¤SiPing¤LiaoYuan¤TongHua¤BaiShan¤SongYuan¤BaiCheng¤YanBian";
		final String ZC = "长春¤吉林¤四平¤辽源¤通化¤白山¤松原¤白城¤延边";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String HeiLongJiang(final String city) {
		// "YiChun" here gives 伊春, while the JiangXi table maps the same key to 宜春. The province
		// argument alone decides which one is returned.
		final String ZE = "HaErBin¤QiQiHaEr¤JiXi¤HeGang¤ShuangYaShan¤DaQing¤YiChun¤JiaMuSi¤QiTaiHe¤MuDanJiang¤HeiHe¤SuiHua¤DaXingAnLing";
		final String ZC = "哈尔滨¤齐齐哈尔¤鸡西¤鹤岗¤双鸭山¤大庆¤伊春¤佳木斯¤七台河¤牡丹江¤黑河¤绥化¤大兴安岭";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String JiangSu(final String city) {
		// "SuZhou" here gives 苏州 and "TaiZhou" gives 泰州. AnHui maps SuZhou to 宿州, and ZheJiang
		// maps TaiZhou to 台州, which is why lookups are split by province rather than kept in one
		// merged map.
		final String ZE = "NanJing¤WuXi¤XuZhou¤ChangZhou¤SuZhou¤NanTong¤LianYunGang¤HuaiAn¤YanCheng¤YangZhou¤ZhenJiang¤TaiZhou¤SuQian";
		final String ZC = "南京¤无锡¤徐州¤常州¤苏州¤南通¤连云港¤淮安¤盐城¤扬州¤镇江¤泰州¤宿迁";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String ZheJiang(final String city) {
		// "TaiZhou" here gives 台州, unlike the JiangSu entry with the same pinyin.
		final String ZE = "HangZhou¤NingBo¤WenZhou¤JiaXing¤HuZhou¤ShaoXing¤JinHua¤QuZhou¤ZhouShan¤TaiZhou¤LiShui";
		final String ZC = "杭州¤宁波¤温州¤嘉兴¤湖州¤绍兴¤金华¤衢州¤舟山¤台州¤丽水";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String AnHui(final String city) {
		// Both lists hold 17 segments. "SuZhou" here gives 宿州, and "MaAnShan" must be entered
		// without spaces or an apostrophe.
		final String ZE = "HeFei¤WuHu¤BengBu¤HuaiNan¤MaAnShan¤HuaiBei¤TongLing¤AnQing¤HuangShan¤ChuZhou¤FuYang¤SuZhou¤ChaoHu¤LiuAn¤BoZhou¤ChiZhou¤XuanCheng";
		final String ZC = "合肥¤芜湖¤蚌埠¤淮南¤马鞍山¤淮北¤铜陵¤安庆¤黄山¤滁州¤阜阳¤宿州¤巢湖¤六安¤亳州¤池州¤宣城";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String FuJian(final String city) {
		// "FuZhou" here gives 福州, while JiangXi maps the same key to 抚州.
		final String ZE = "FuZhou¤XiaMen¤PuTian¤SanMing¤QuanZhou¤ZhangZhou¤NanPing¤LongYan¤NingDe";
		final String ZC = "福州¤厦门¤莆田¤三明¤泉州¤漳州¤南平¤龙岩¤宁德";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String JiangXi(final String city) {
		// "JiAn" upper-cases to JIAN, which differs from ShanDong's "JiNan" (JINAN), so the two
		// cannot collide even across provinces. "YiChun" and "FuZhou" give 宜春 and 抚州 here.
		final String ZE = "NanChang¤JingDeZhen¤PingXiang¤JiuJiang¤XinYu¤YingTan¤GanZhou¤JiAn¤YiChun¤FuZhou¤ShangRao";
		final String ZC = "南昌¤景德镇¤萍乡¤九江¤新余¤鹰潭¤赣州¤吉安¤宜春¤抚州¤上饶";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String ShanDong(final String city) {
		// "JiNan" gives 济南 and "JiNing" gives 济宁. They are separate keys and differ only in their
		// last syllable.
		final String ZE = "JiNan¤QingDao¤ZiBo¤ZaoZhuang¤DongYing¤YanTai¤WeiFang¤WeiHai¤JiNing¤TaiAn¤RiZhao¤LaiWu¤LinYi¤DeZhou¤LiaoCheng¤BinZhou¤HeZe";
		final String ZC = "济南¤青岛¤淄博¤枣庄¤东营¤烟台¤潍坊¤威海¤济宁¤泰安¤日照¤莱芜¤临沂¤德州¤聊城¤滨州¤菏泽";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String HeNan(final String city) {
		// Both lists hold 17 segments. Entries such as "PingDingShan" and "ZhuMaDian" are single
		// keys, not phrases split on capitals.
		final String ZE = "ZhengZhou¤KaiFeng¤LuoYang¤PingDingShan¤JiaoZuo¤HeBi¤XinXiang¤AnYang¤PuYang¤XuChang¤LuoHe¤SanMenXia¤NanYang¤ShangQiu¤XinYang¤ZhouKou¤ZhuMaDian";
		final String ZC = "郑州¤开封¤洛阳¤平顶山¤焦作¤鹤壁¤新乡¤安阳¤濮阳¤许昌¤漯河¤三门峡¤南阳¤商丘¤信阳¤周口¤驻马店";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String HuBei(final String city) {
		// "XiangFan" gives 襄樊. Only the stored spelling is accepted, so any other name for the
		// city returns null.
		final String ZE = "WuHan¤HuangShi¤XiangFan¤ShiYan¤JingZhou¤YiChang¤JingMen¤EZhou¤XiaoGan¤HuangGang¤XianNing¤SuiZhou¤EnShi";
		final String ZC = "武汉¤黄石¤襄樊¤十堰¤荆州¤宜昌¤荆门¤鄂州¤孝感¤黄冈¤咸宁¤随州¤恩施";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String HuNan(final String city) {
		// "XiangTan" and "XiangXi" are distinct keys that give 湘潭 and 湘西.
		final String ZE = "ChangSha¤ZhuZhou¤XiangTan¤HengYang¤ShaoYang¤YueYang¤ChangDe¤ZhangJiaJie¤YiYang¤ChenZhou¤YongZhou¤HuaiHua¤LouDi¤XiangXi";
		final String ZC = "长沙¤株洲¤湘潭¤衡阳¤邵阳¤岳阳¤常德¤张家界¤益阳¤郴州¤永州¤怀化¤娄底¤湘西";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String GuangDong(final String city) {
		// The lookup uses hashing, so its speed does not depend on a city's position in these
		// lists, though building the map still touches every entry on each call.
		final String ZE = "GuangZhou¤ShenZhen¤ZhuHai¤ShanTou¤ShaoGuan¤FoShan¤JiangMen¤ZhanJiang¤MaoMing¤ZhaoQing¤HuiZhou¤MeiZhou¤ShanWei¤HeYuan¤YangJiang¤QingYuan¤DongGuan¤ZhongShan¤ChaoZhou¤JieYang¤YunFu";
		final String ZC = "广州¤深圳¤珠海¤汕头¤韶关¤佛山¤江门¤湛江¤茂名¤肇庆¤惠州¤梅州¤汕尾¤河源¤阳江¤清远¤东莞¤中山¤潮州¤揭阳¤云浮";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String GuangXi(final String city) {
		// "YuLin" here gives 玉林, while ShaanXi maps the same key to 榆林.
		final String ZE = "NanNing¤LiuZhou¤GuiLin¤WuZhou¤BeiHai¤FangChengGang¤QinZhou¤GuiGang¤YuLin¤BaiSe¤HeZhou¤HeChi¤LaiBin¤ChongZuo";
		final String ZC = "南宁¤柳州¤桂林¤梧州¤北海¤防城港¤钦州¤贵港¤玉林¤百色¤贺州¤河池¤来宾¤崇左";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String HaiNan(final String city) {
		// Both lists hold 2 segments, so only "HaiKou" and "SanYa" succeed. ("HaiNan", "HaiNan")
		// returns null, because that key exists only in the QingHai table.
		final String ZE = "HaiKou¤SanYa";
		final String ZC = "海口¤三亚";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String SicHuan(final String city) {
		// "ABa" upper-cases to ABA, and "YaAn" to YAAN. The input needs the same letters with no
		// separator.
		final String ZE = "ChengDu¤ZiGong¤PanZhiHua¤LuZhou¤DeYang¤MianYang¤GuangYuan¤SuiNing¤NeiJiang¤LeShan¤NanChong¤YiBin¤GuangAn¤DaZhou¤MeiShan¤YaAn¤BaZhong¤ZiYang¤ABa¤GanZi¤LiangShan";
		final String ZC = "成都¤自贡¤攀枝花¤泸州¤德阳¤绵阳¤广元¤遂宁¤内江¤乐山¤南充¤宜宾¤广安¤达州¤眉山¤雅安¤巴中¤资阳¤阿坝¤甘孜¤凉山";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String GuiZhou(final String city) {
		// "QianXiNan", "QianDongNan" and "QianNan" are three distinct keys that give 黔西南, 黔东南 and
		// 黔南.
		final String ZE = "GuiYang¤LiuPanShui¤ZunYi¤AnShun¤TongRen¤BiJie¤QianXiNan¤QianDongNan¤QianNan";
		final String ZC = "贵阳¤六盘水¤遵义¤安顺¤铜仁¤毕节¤黔西南¤黔东南¤黔南";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String YunNan(final String city) {
		// "XiShuangBanNa" is one key that gives 西双版纳. Splitting it into words in the input would
		// find nothing.
		final String ZE = "KunMing¤QuJing¤YuXi¤BaoShan¤ZhaoTong¤LiJiang¤PuEr¤LinCang¤WenShan¤HongHe¤XiShuangBanNa¤ChuXiong¤DaLi¤DeHong¤NuJiang¤DiQing";
		final String ZC = "昆明¤曲靖¤玉溪¤保山¤昭通¤丽江¤普洱¤临沧¤文山¤红河¤西双版纳¤楚雄¤大理¤德宏¤怒江¤迪庆";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String XiZang(final String city) {
		// Both lists hold 7 segments. "ALi" becomes ALI, and "ChangDou" gives 昌都 only with that
		// exact spelling.
		final String ZE = "LaSa¤ChangDou¤ShanNan¤RiKaZe¤NaQu¤ALi¤LinZhi";
		final String ZC = "拉萨¤昌都¤山南¤日喀则¤那曲¤阿里¤林芝";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String ShaanXi(final String city) {
		// "XiAn" (XIAN) and "XianYang" (XIANYANG) are separate keys, while the input "Xi'an"
		// matches neither and gives null.
		final String ZE = "XiAn¤TongChuan¤BaoJi¤XianYang¤WeiNan¤YanAn¤HanZhong¤YuLin¤AnKang¤ShangLuo";
		final String ZC = "西安¤铜川¤宝鸡¤咸阳¤渭南¤延安¤汉中¤榆林¤安康¤商洛";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String GanSu(final String city) {
		// "JiaYuGuan" gives 嘉峪关. Each province table is self-contained, so adding a city here
		// affects no other province.
		final String ZE = "LanZhou¤JiaYuGuan¤JinChang¤BaiYin¤TianShui¤WuWei¤ZhangYe¤PingLiang¤JiuQuan¤QingYang¤DingXi¤LongNan¤LinXia¤GanNan";
		final String ZC = "兰州¤嘉峪关¤金昌¤白银¤天水¤武威¤张掖¤平凉¤酒泉¤庆阳¤定西¤陇南¤临夏¤甘南";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String QingHai(final String city) {
		// "HaiNan" in this table gives 海南. The route is province "QingHai" with city "HaiNan", not
		// the HaiNan province table.
		final String ZE = "XiNing¤HaiDong¤HaiBei¤HuangNan¤HaiNan¤GuoLuo¤YuShu¤HaiXi";
		final String ZC = "西宁¤海东¤海北¤黄南¤海南¤果洛¤玉树¤海西";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String NingXia(final String city) {
		// Both lists hold 5 segments. Because lookup is by key, "ZhongWei" gives 中卫 and "WuZhong"
		// gives 吴忠 regardless of their order.
		final String ZE = "YinChuan¤ShiZuiShan¤WuZhong¤GuYuan¤ZhongWei";
		final String ZC = "银川¤石嘴山¤吴忠¤固原¤中卫";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}

	private String XinJiang(final String city) {
		// Long keys such as "KeZiLeSuKeErKeZi" and "BaYinGuoLengMengGu" must match in full, since
		// there is no prefix or partial matching.
		final String ZE = "WuLuMuQi¤KeLaMaYi¤TuLuFan¤HaMi¤HeTian¤AKeSu¤KaShi¤KeZiLeSuKeErKeZi¤BaYinGuoLengMengGu¤ChangJi¤BoErTaLaMengGu¤YiLiHaSaKe¤TaCheng¤ALeTai";
		final String ZC = "乌鲁木齐¤克拉玛依¤吐鲁番¤哈密¤和田¤阿克苏¤喀什¤克孜勒苏柯尔克孜¤巴音郭楞蒙古¤昌吉¤博尔塔拉蒙古¤伊犁哈萨克¤塔城¤阿勒泰";
		final String[] JH_ZE = ZE.split("¤");
		final String[] JH_ZC = ZC.split("¤");
		final Map<String, String> city_MAP = new HashMap<String, String>();
		for (int i = 0; i < JH_ZE.length; i++) {
			city_MAP.put(JH_ZE[i].toUpperCase(), JH_ZC[i]);
		}
		return city_MAP.get(city);
	}
}
