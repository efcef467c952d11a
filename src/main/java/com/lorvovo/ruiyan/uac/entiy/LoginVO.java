/*
 * Carries the login reply: the user's identity, store list, photo path and boss flag, plus lists
 * of options for customer profile attributes. It extends Response, so the same object also carries
 * the errCode that callers check for failure. Every list starts as an empty ArrayList rather than
 * null, while city has no default and starts as null.
 */
package com.lorvovo.ruiyan.uac.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录信息实体对象
 * 
 */
public class LoginVO extends Response {

	/**
	 * The string fields default to "" so they read as empty, not null, until they are filled.
	 */
	public String userId = "";	//用户ID
	public String userCode = ""; //用户账号
	public String userName = "";	//用户昵称
	public List<OrgVO> org = new ArrayList<>(); //门店列表
	public String picturePath = "";	//照片
	/**
	 * Defaults to false when it is not set.
	 */
	public boolean isBoss;			//是否为老板
	
	/*以下字段为查询资料配置数据字段信息*/
	public City city;	//城市信息
	/**
	 * Each of these lists holds LoginInfo entries with id, code, name and type strings, one list
	 * per attribute named in its trailing comment.
	 */
	public List<LoginInfo> personality = new ArrayList<>();	//性格
	public List<LoginInfo> card = new ArrayList<>();//卡别
	public List<LoginInfo> isMarried = new ArrayList<>();//婚否
	public List<LoginInfo> inStoreWay = new ArrayList<>();//入店方式
	public List<LoginInfo> hobbies = new ArrayList<>();//爱好
	public List<LoginInfo> eatingHabit = new ArrayList<>();//饮食习惯
	public List<LoginInfo> sleepingHabit = new ArrayList<>();//睡眠习惯
	public List<LoginInfo> physicalStatus = new ArrayList<>();//体质
	public List<LoginInfo> menstruation = new ArrayList<>();//月经
	public List<LoginInfo> exerciseHabit = new ArrayList<>();//运动习惯
	public List<LoginInfo> dressBrand = new ArrayList<>();//服装品牌
	public List<LoginInfo> jewelryBrand = new ArrayList<>();//首饰品牌
	public List<LoginInfo> expense = new ArrayList<>();//消费力
	public List<LoginInfo> favoriteCarBrand = new ArrayList<>();//喜爱汽车
	public List<LoginInfo> skinOilyStatus = new ArrayList<>();//皮肤油性
	public List<LoginInfo> obesityReason = new ArrayList<>();//肥胖原因
	public List<LoginInfo> skinDryStatus = new ArrayList<>();//皮肤干性
	public List<LoginInfo> skinMixedStatus = new ArrayList<>();//皮肤混合性
	public List<LoginInfo> neckStatus = new ArrayList<>();//颈部情况
	public List<LoginInfo> featuresStatus = new ArrayList<>();//五官情况
	public List<LoginInfo> skinColor = new ArrayList<>();//肤色
	public List<LoginInfo> stainStatus = new ArrayList<>();//有无色斑
	public List<LoginInfo> stainType = new ArrayList<>();//色斑类型
	public List<LoginInfo> pimpleStatus = new ArrayList<>();//有无痘痘
	public List<LoginInfo> loseWeightMethod = new ArrayList<>();//减肥方式
	public List<LoginInfo> fatType = new ArrayList<>();//肥胖类型
	public List<LoginInfo> obesityLevel = new ArrayList<>();//肥胖程度
	public List<LoginInfo> gainWeightStartTime = new ArrayList<>();//开始长胖时间
	public List<LoginInfo> figure = new ArrayList<>();//体型情况
	public List<LoginInfo> morningCosmetic = new ArrayList<>();//早间所用化妆品
	public List<LoginInfo> nightCosmetic = new ArrayList<>();//晚间所用化妆品
	public List<LoginInfo> favoriteCosmetic = new ArrayList<>();//喜爱化妆品
	public List<LoginInfo> eyeStatus = new ArrayList<>();//眼部情况
	public List<LoginInfo> bloodType = new ArrayList<>();//血型
	public List<LoginInfo> familyAsset = new ArrayList<>();//家庭资产
	public List<LoginInfo> houseInfo = new ArrayList<>();//房屋信息
	public List<LoginInfo> dailyWaterVolume = new ArrayList<>();//每日饮水量
	/**
	 * Last of the option lists; like the rest, it starts as an empty ArrayList.
	 */
	public List<LoginInfo> stoolFrenquency = new ArrayList<>();//大便频率
}
