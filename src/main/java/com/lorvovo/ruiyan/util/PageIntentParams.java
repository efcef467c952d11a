/*
 * Holds app-wide constants and shared lookup maps that translate between display text and the
 * codes stored for it. A static initializer fills the fixed maps (yes/no, search types, date
 * ranges, performance items, zodiac, sex, customer type) and creates the empty maps whose contents
 * come from login data. initParams then clears those login maps and refills them from a LoginVO.
 * All maps are public, mutable and process-wide, so readers see whatever the latest initParams
 * call stored, and the login-derived maps stay empty until the first call.
 */
package com.lorvovo.ruiyan.util;

import android.os.Environment;

import com.lorvovo.ruiyan.uac.entiy.LoginInfo;
import com.lorvovo.ruiyan.uac.entiy.LoginVO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PageIntentParams {
	public static final int FROM_CAMERA_IMAGE = 1;	// 相机图片
	public static final int FROM_FILE_IMAGE = 2;	// 相册图片
	public static final int Crop_IMAGE=5;
	public static final int Choose_Image=6;
	public static final String cameraName="camera.jpg";
	/**
	 * Evaluated once when the class loads, so the external storage path is fixed for the life of
	 * the process; it ends in "/" so sub-paths can be appended directly.
	 */
	public static final String BasePath=Environment.getExternalStorageDirectory().toString()+"/ruiyan/";
	/**
	 * Appending cameraName to this would give <storage>/ruiyan/image/camera.jpg.
	 */
	public static final String cameraBitmapPath=BasePath+"image/";
	/** 单列表选择器类型 */
	public static final int TYPE_LIST = 72;
	/** 多选列表选择器类型 */
	public static final int TYPE_MUTILIST = 73;
	/** 数据选择器类型 */
	public static final int TYPE_DATA = 74;
	/** 编辑框 */
	public static final int TYPE_EDIT = 71;
	/**数字编辑框*/
	public static final int TYPE_EDIT_NUMBER=75;
	/** 电话编辑框 */
	public static final int TYPE_EDIT_PHONE = 76;
	/**
	 * Index 0 is "是" and index 1 is "否", matching the codes "0" and "1" that map_yestocode assigns
	 * below.
	 */
	public static final String[] Type_Yes=new String[]{"是","否"};//是否
	public static final String Unit_Weight="kg";
	public static final String Unit_Height="cm";
	public static final String Unit_Pirce="万元";
	public static final String Unit_Min="分钟";
	public static final String Unit_Base="个";
	public static final String[] Type_Weight=new String[]{"局部","体重"};
	/**
	 * Order matches map_sex, where "0" is 男 and "1" is 女.
	 */
	public static final String[] Type_Sex=new String[]{"男","女"};
	// 按消费，到店次数，客单价，评价，欠款，余额，到店时间
	public static Map<String, String> map_search_type = new HashMap<String, String>();
	/**
	 * A TreeMap, so iteration follows natural String order of the level names; filled only by
	 * initParams, keyed name to code.
	 */
	public static TreeMap<String, String> map_search_level = new TreeMap<String, String>();
	// 当月,上月,上季度,近半年,今年,去年
	public static Map<String, String> map_search_data = new HashMap<String, String>();
	/**
	 * Filled by initParams in both directions, code to name and name to code, inside this one map.
	 */
	public static Map<String, String> map_personlaity = new HashMap<String, String>();
	public static Map<String, String> map_date = new HashMap<String, String>();
	public static Map<String, String> map_perfermence = new HashMap<String, String>();
	/**
	 * Holds both directions in one map; lookups work because the codes are digit strings and the
	 * names are Chinese text, so the two kinds of key never clash.
	 */
	public static Map<String, String> map_Constellation = new HashMap<String, String>();
	public static Map<String, String> map_sex = new HashMap<String, String>();
	public static Map<String, String> map_customerType = new HashMap<String, String>();
	/**
	 * Text to code; map_yestotext holds the inverse as a separate map.
	 */
	public static Map<String, String> map_yestocode=new HashMap<String, String>();
	public static Map<String, String> map_yestotext=new HashMap<String, String>();
	/**
	 * These start null and are created in the static block; initParams fills them code to name
	 * only.
	 */
	public static Map<String,String>map_houseInfo;
	public static Map<String,String>map_dailyWaterVolume;
	public static Map<String,String>map_stoolFrenquency;
	public static Map<String,String>map_expense;
	public static Map<String, String> map_bloodType;
	public static Map<String, String> map_familyAsset;
	/**
	 * Keyed by code; initParams adds "" mapped to "所有级别", and because the empty string compares
	 * lower than every other String, that entry always iterates first.
	 */
	public static TreeMap<String, String> map_level_type = new TreeMap<String, String>();
	public static Map<String, String> map_dressBrand;
	public static Map<String, String> map_eatingHabit;
	public static Map<String, String> map_exerciseHabit;
	public static Map<String, String> map_eyeStatus;
	public static Map<String, String> map_fatType;
	public static Map<String, String> map_favoriteCarBrand;
	public static Map<String, String> map_favoriteCosmetic;
	public static Map<String, String> map_featuresStatus;
	public static Map<String, String> map_figure;
	public static Map<String, String> map_gainWeightStartTime;
	public static Map<String, String> map_hobbies;
	public static Map<String, String> map_inStoreWay;
	public static Map<String, String> map_isMarried;
	public static Map<String, String> map_jewelryBrand;
	public static Map<String, String> map_loseWeightMethod;
	public static Map<String, String> map_menstruation;
	public static Map<String, String> map_morningCosmetic;
	public static Map<String, String> map_neckStatus;
	public static Map<String, String> map_nightCosmetic;
	public static Map<String, String> map_obesityLevel;
	public static Map<String, String> map_physicalStatus;
	public static Map<String, String> map_pimpleStatus;
	public static Map<String, String> map_skinColor;
	public static Map<String, String> map_skinDryStatus;
	public static Map<String, String> obesityReason;
	public static Map<String, String> map_skinMixedStatus;
	public static Map<String, String> map_skinOilyStatus;
	public static Map<String, String> map_sleepingHabit;
	public static Map<String, String> map_stainStatus;
	public static Map<String, String> map_stainType;
	static {
		// Yes is code "0" and no is code "1"; the two maps below it invert each other.
		map_yestocode.put("是", "0");
		map_yestocode.put("否", "1");
		
		map_yestotext.put("1", "否");
		map_yestotext.put("0", "是");
		// Codes run "0" to "6" in the same order as the list in the comment above map_search_type.
		map_search_type.put("按消费", "0");
		map_search_type.put("按到店次数", "1");
		map_search_type.put("按客单价", "2");
		map_search_type.put("按评价", "3");
		map_search_type.put("按欠款", "4");
		map_search_type.put("按余额", "5");
		map_search_type.put("按到店时间", "6");
		
		map_search_data.put("当月", "0");
		map_search_data.put("上月", "1");
		map_search_data.put("上季度", "2");
		map_search_data.put("近半年", "3");
		map_search_data.put("今年", "4");
		map_search_data.put("去年", "5");
		
		map_date.put("按月", "0");
		map_date.put("按季度", "1");
		map_date.put("按半年", "2");
		map_date.put("按年", "3");
		
		map_perfermence.put("点数收入", "0");
		map_perfermence.put("手工点数", "1");
		map_perfermence.put("产品点数", "2");
		map_perfermence.put("实耗", "3");
		map_perfermence.put("客流量", "4");
		map_perfermence.put("新客数", "5");
		map_perfermence.put("客单价", "6");
		map_perfermence.put("项目数", "7");
		
		// Codes do not follow the zodiac sequence: "0" is 巨蟹座 and "1" is 白羊座, so sorting by code
		// does not give calendar order.
		map_Constellation.put("1", "白羊座");
		map_Constellation.put("11", "金牛座");
		map_Constellation.put("2", "双子座");
		map_Constellation.put("0", "巨蟹座");
		map_Constellation.put("10", "狮子座");
		map_Constellation.put("3", "处女座");
		map_Constellation.put("4", "天秤座");
		map_Constellation.put("7", "射手座");
		map_Constellation.put("5", "天蝎座");
		map_Constellation.put("9", "摩羯座");
		map_Constellation.put("8", "水瓶座");
		map_Constellation.put("6", "双鱼座");
		
		// Reverse entries go into the same map, so get("白羊座") returns "1" and get("1") returns
		// "白羊座".
		map_Constellation.put("白羊座", "1");
		map_Constellation.put("金牛座", "11");
		map_Constellation.put("双子座", "2");
		map_Constellation.put("巨蟹座", "0");
		map_Constellation.put("狮子座", "10");
		map_Constellation.put("处女座", "3");
		map_Constellation.put("天秤座", "4");
		map_Constellation.put("射手座", "7");
		map_Constellation.put("天蝎座", "5");
		map_Constellation.put("摩羯座", "9");
		map_Constellation.put("水瓶座", "8");
		map_Constellation.put("双鱼座", "6");

		// Same two-way pattern: get("0") gives "男" and get("男") gives "0".
		map_sex.put("0", "男");
		map_sex.put("1", "女");
		map_sex.put("女", "1");
		map_sex.put("男", "0");

		// Same two-way pattern as map_sex, with "0" for 意向客 and "1" for 会员.
		map_customerType.put("意向客", "0");
		map_customerType.put("会员", "1");
		map_customerType.put("0", "意向客");
		map_customerType.put("1", "会员");


		
		// Created here and left empty until initParams runs; they must already exist then, because
		// its clear loop would throw on a null map.
		map_dressBrand =new HashMap<String, String>();
		map_eatingHabit=new HashMap<String, String>();
		map_exerciseHabit=new HashMap<String, String>();
		map_eyeStatus=new HashMap<String, String>();
		map_fatType=new HashMap<String, String>();
		map_favoriteCarBrand=new HashMap<String, String>();
		map_favoriteCosmetic=new HashMap<String, String>();
		map_featuresStatus=new HashMap<String, String>();
		map_figure=new HashMap<String, String>();
		map_gainWeightStartTime=new HashMap<String, String>();
		map_hobbies=new HashMap<String, String>();
		map_inStoreWay=new HashMap<String, String>();
		map_isMarried=new HashMap<String, String>();;
		map_jewelryBrand=new HashMap<String, String>();
		map_loseWeightMethod=new HashMap<String, String>();;
		map_menstruation=new HashMap<String, String>();;
		map_morningCosmetic=new HashMap<String, String>();
		map_neckStatus=new HashMap<String, String>();
		map_nightCosmetic=new HashMap<String, String>();;
		map_obesityLevel=new HashMap<String, String>();;
		map_physicalStatus=new HashMap<String, String>();
		map_pimpleStatus=new HashMap<String, String>();
		map_skinColor=new HashMap<String, String>();
		map_skinDryStatus=new HashMap<String, String>();
		obesityReason= new HashMap<String, String>();
		map_skinMixedStatus=new HashMap<String, String>();
		map_skinOilyStatus=new HashMap<String, String>();
		map_sleepingHabit=new HashMap<String, String>();
		map_stainStatus=new HashMap<String, String>();
		map_stainType=new HashMap<String, String>();
		map_expense=new HashMap<String, String>();
		map_bloodType=new HashMap<String, String>();
		map_familyAsset=new HashMap<String, String>();
		map_houseInfo=new HashMap<String, String>();
		map_dailyWaterVolume=new HashMap<String, String>();
		map_stoolFrenquency=new HashMap<String, String>();
	}


	// 用登录返回的字典数据填充各个映射表
	public static void initParams(LoginVO userlogin) {
		// The maps are emptied first, so after a new login they hold that login's entries only.
		// Every list in userlogin must be non-null, or the loop on it throws.
		for (Map<String, String> map : Arrays.asList(map_search_level, map_level_type, map_expense, map_houseInfo,
				map_dailyWaterVolume, map_stoolFrenquency, map_personlaity, map_dressBrand, map_eatingHabit, map_exerciseHabit,
				map_bloodType, map_familyAsset, map_eyeStatus, map_fatType, map_favoriteCarBrand, map_favoriteCosmetic,
				map_featuresStatus, map_figure, map_gainWeightStartTime, map_hobbies, map_inStoreWay, map_isMarried,
				map_jewelryBrand, map_loseWeightMethod, map_menstruation, map_morningCosmetic, map_neckStatus,
				map_nightCosmetic, map_obesityLevel, map_physicalStatus, map_pimpleStatus, map_skinColor, map_skinDryStatus,
				map_skinMixedStatus, map_skinOilyStatus, map_sleepingHabit, map_stainStatus, map_stainType, obesityReason)) {
			map.clear();
		}
		// Adds an "all levels" choice whose code is the empty string, in both level maps, before
		// any entries from the login's card list.
		map_search_level.put("所有级别", "");
		map_level_type.put("", "所有级别");
		// Each card entry goes name to code in map_search_level and code to name in
		// map_level_type; a repeated name or code overwrites the earlier one, so the last entry
		// wins.
		for (LoginInfo vo : userlogin.card) {
			map_search_level.put(vo.name, vo.code);
			map_level_type.put(vo.code, vo.name);
		}
		
		// Both directions go into one map, as with map_personlaity; if a code ever equals a name,
		// the later put replaces the earlier value.
		for(LoginInfo vo:userlogin.expense){
			map_expense.put(vo.code, vo.name);
			map_expense.put(vo.name, vo.code);
		}

		// From here on, the lists fill one-way code-to-name maps; a duplicate code keeps the last
		// name seen.
		for(LoginInfo vo:userlogin.houseInfo){
			map_houseInfo.put(vo.code, vo.name);
		}
		for(LoginInfo vo:userlogin.dailyWaterVolume){
			map_dailyWaterVolume.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo:userlogin.stoolFrenquency){
			map_stoolFrenquency.put(vo.code,vo.name);
		}

		for(LoginInfo vo:userlogin.personality){
			map_personlaity.put(vo.code, vo.name);
			map_personlaity.put(vo.name, vo.code);
		}
		for(LoginInfo vo : userlogin.dressBrand) {
			map_dressBrand.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.eatingHabit) {
			map_eatingHabit.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.exerciseHabit) {
			map_exerciseHabit.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.bloodType) {
			map_bloodType.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.familyAsset) {
			map_familyAsset.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.eyeStatus) {
			map_eyeStatus.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.fatType) {
			map_fatType.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.favoriteCarBrand) {
			map_favoriteCarBrand.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.favoriteCosmetic) {
			map_favoriteCosmetic.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.featuresStatus) {
			map_featuresStatus.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.figure) {
			map_figure.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.gainWeightStartTime) {
			map_gainWeightStartTime.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.hobbies) {
			map_hobbies.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.inStoreWay) {
			map_inStoreWay.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.isMarried) {
			map_isMarried.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.jewelryBrand) {
			map_jewelryBrand.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.loseWeightMethod) {
			map_loseWeightMethod.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.menstruation) {
			map_menstruation.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.morningCosmetic) {
			map_morningCosmetic.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.neckStatus) {
			map_neckStatus.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.nightCosmetic) {
			map_nightCosmetic.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.obesityLevel) {
			map_obesityLevel.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.physicalStatus) {
			map_physicalStatus.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.pimpleStatus) {
			map_pimpleStatus.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.skinColor) {
			map_skinColor.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.skinDryStatus) {
			map_skinDryStatus.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.skinMixedStatus) {
			map_skinMixedStatus.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.skinOilyStatus) {
			map_skinOilyStatus.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.sleepingHabit) {
			map_sleepingHabit.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.stainStatus) {
			map_stainStatus.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.stainType) {
			map_stainType.put(vo.code, vo.name);
		}
		
		for(LoginInfo vo : userlogin.obesityReason) {
			obesityReason.put(vo.code, vo.name);
		}

	}



}
