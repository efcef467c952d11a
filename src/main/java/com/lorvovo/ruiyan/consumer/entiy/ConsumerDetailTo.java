/*
 * Holds one customer's full profile as a Response, grouped into ids, basic details, spending,
 * personal, family, life, beauty and weight-loss sections. Apart from consumerId (int) and orgId
 * and merchantId (Integer), every value is a String or a String array, so numbers and dates arrive
 * and leave as text. Accessors copy only references: array getters hand back the stored array, and
 * array setters keep the one given. The accessors present fix which fields a caller may read or
 * write, since some fields have only a getter and some only a setter.
 */
package com.lorvovo.ruiyan.consumer.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/**
 * 客户资料: 字段名即 JSON 键名, 多选项为代码数组 (性格为名称数组)
 */
public class ConsumerDetailTo extends Response {

	/**
	 * Java serialization compares this fixed number with the one in a stream, so changing it makes
	 * older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/* 编号 */
	private int consumerId;	//客户ID
	/**
	 * Getter only: this class offers no way to change the member number.
	 */
	private String userId;	//会员号
	/**
	 * Integer rather than int, so it can stay null when unset. Only a setter exists, so it is
	 * written through this class but never read back.
	 */
	private Integer orgId;	//门店ID
	/**
	 * Like orgId: a nullable Integer with a setter and no getter.
	 */
	private Integer merchantId;	//商户ID
	/**
	 * Setter only, and text rather than a number, unlike the two ids above.
	 */
	private String consultantId;	//顾问ID
	/**
	 * Setter only; nothing in this class reads it back.
	 */
	private String password;	//密码

	/* 基本信息 */
	private String name;	//姓名
	/**
	 * Stored as a code string, so checks on it compare text, not numbers.
	 */
	private String sex;	//性别, 0 男 1 女
	/**
	 * Dates are plain strings in this class, so no format is checked.
	 */
	private String birthday;	//生日
	/**
	 * Kept as text, so leading zeros or a plus sign stay as written.
	 */
	private String phone;	//电话
	private String email;	//邮箱
	private String picturePath;	//头像
	/**
	 * The underscore carries into the accessors getPic_temp and setPic_temp, so bean-style tools
	 * see a property named pic_temp.
	 */
	private String pic_temp;	//新头像 (base64)
	private String orgName;	//所属门店
	private String level;	//卡别

	/* 消费情况 */
	private String time;	//消费时间
	/**
	 * Amounts are strings here, so any sum or comparison must parse them first; a value like
	 * "199.00" stays text.
	 */
	private String cashAmount;	//消费金额
	private String lastConsumerTime;	//最近到店时间
	private String lastConsumerAmount;	//最近消费金额
	private String toTheShopFrequency;	//到店频率
	private String balance;	//总余额
	private String averageCustomerPrice;	//客单价

	/* 个人信息 */
	private String registerTime;	//建档时间
	private String inStoreWay;	//入店方式
	/**
	 * Another code string, compared as text just as sex is.
	 */
	private String consumerType;	//客户类型, 0 意向客 1 会员
	private String constellatory;	//星座
	/**
	 * Card and identity numbers are text, so long digit strings keep their leading zeros and
	 * cannot overflow a number type.
	 */
	private String cardId;	//卡号
	private String identityNo;	//身份证号
	/**
	 * Province and city can be set but not read back through this class.
	 */
	private String province;	//省
	private String city;	//市
	private String address;	//地址
	private String bornAddress;	//出生地
	private String growAddress;	//成长地
	private String profession;	//职业
	private String position;	//职位
	/**
	 * Yes/no answers here and in the family section are strings, not booleans, so each may also be
	 * null when never set.
	 */
	private String isMarried;	//婚否
	private String marriedDay;	//结婚纪念日
	/**
	 * Body measures are plain strings, and this class keeps no unit with them.
	 */
	private String height;	//身高
	private String weight;	//体重
	private String bust;	//胸围
	private String waist;	//腰围
	private String hip;	//臀围
	private String bloodType;	//血型
	/**
	 * Array fields are null until set, which differs from an empty array, so readers must check
	 * for null before taking a length.
	 */
	private String[] figure;	//体型情况
	private String[] hobbies;	//爱好
	private String[] personality;	//性格
	private String personalityElse;	//其他性格

	/* 家庭信息 */
	private String annualIncome;	//年收入
	private String annualExpense;	//年消费
	private String assets;	//家庭资产
	private String houseCount;	//房屋数量
	private String houseInfo;	//房屋信息
	private String carBrand;	//汽车品牌
	private String isBrand;	//是否喜欢品牌
	private String useBrand;	//使用品牌
	private String isValence;	//是否看重性价比
	private String isTalk;	//是否喜欢聊天
	private String isPromoted;	//是否喜欢被推销
	private String likeSubject;	//喜欢的话题
	/**
	 * Its accessors keep the same spelling: getIsfm and setIsfm.
	 */
	private String isfm;	//是否与父母同住
	private String nurseNum;	//保姆人数
	private String hwFeeling;	//夫妻感情
	private String spouseProfession;	//配偶职业
	private String spousePosition;	//配偶职位
	private String childrenCount;	//子女人数
	private String childrenAge;	//子女年龄
	private String childrenHobby;	//子女爱好
	private String childrenEducation;	//子女教育

	/* 生活信息 */
	private String[] eatingHabit;	//饮食习惯
	private String[] sleepingHabit;	//睡眠习惯
	private String[] physicalStatus;	//体质
	private String[] menstruation;	//月经
	private String[] dressBrand;	//服装品牌
	private String[] jewelryBrand;	//首饰品牌
	private String[] favoriteCarBrand;	//喜爱汽车
	private String[] morningCosmetic;	//早间所用化妆品
	private String[] nightCosmetic;	//晚间所用化妆品
	/**
	 * Each *Else string is a separate field beside its array, and nothing in this class joins the
	 * two.
	 */
	private String eatingHabitElse;	//其他饮食习惯
	private String physicalStatusElse;	//其他体质
	private String dressBrandElse;	//其他服装品牌
	private String jewelryBrandElse;	//其他首饰品牌
	private String favoriteCarBrandElse;	//其他喜爱汽车
	/**
	 * Daily amounts such as this one are free text, so no unit or range is enforced here.
	 */
	private String dailyWaterVolume;	//每日饮水量
	private String stoolFrenquency;	//大便频率
	private String exerciseHabit;	//运动习惯
	private String favoriteCosmetic;	//喜爱化妆品
	private String bathTime;	//泡澡时间
	private String showerTime;	//淋浴时间
	private String dailyWineVolume;	//每日饮酒量
	private String dailyCoffeeVolume;	//每日咖啡量
	private String dailyCigaretteAmount;	//每日吸烟量
	private String snacks;	//零食
	private String fruits;	//水果
	private String healthFood;	//保健品
	private String stoolColor;	//大便颜色
	private String stoolShape;	//大便形状

	/* 美容信息 */
	private String[] skinOilyStatus;	//皮肤油性
	private String[] skinDryStatus;	//皮肤干性
	private String[] skinMixedStatus;	//皮肤混合性
	private String[] skinColor;	//肤色
	private String[] stainStatus;	//有无色斑
	private String[] stainType;	//色斑类型
	private String[] pimpleStatus;	//有无痘痘
	private String[] neckStatus;	//颈部情况
	private String[] featuresStatus;	//五官情况
	private String[] eyeStatus;	//眼部情况
	/**
	 * Each Mark string is stored apart from its array, and the class never checks one against the
	 * other.
	 */
	private String skinColorMark;	//肤色备注
	private String stainStatusMark;	//色斑备注
	private String stainTypeMark;	//色斑类型备注
	private String pimpleStatusMark;	//痘痘备注
	private String neckStatusMark;	//颈部备注
	private String featuresStatusMark;	//五官备注
	private String eyeStatusMark;	//眼部备注
	private String plasticPosition;	//整形部位
	private String plasticMark;	//整形备注

	/* 减肥信息 */
	private String[] fatType;	//肥胖类型
	private String[] obesityReason;	//肥胖原因
	private String[] loseWeightMethod;	//减肥方式
	private String obesityLevel;	//肥胖程度
	private String gainWeightStartTime;	//开始长胖时间
	private String loseWeightMethodElse;	//其他减肥方式
	/**
	 * From and to are separate strings: a change from "70" to "65" is stored as given, and the
	 * difference of 5 must be computed by parsing both.
	 */
	private String loseWeightFrom;	//减肥前体重
	private String loseWeightTo;	//减肥后体重
	private String maxWeight;	//最高体重
	private String minWeight;	//最低体重
	private String fatMass;	//脂肪量
	/**
	 * Kept as text, so a value like "28.5" needs parsing before any arithmetic.
	 */
	private String fatPercentage;	//体脂率
	private String basalMetabolism;	//基础代谢
	private String bloodPressure;	//血压
	private String bloodGlucose;	//血糖
	private String bloodLipid;	//血脂
	private String dietBreakfast;	//早餐
	private String dietLunch;	//午餐
	private String dietDinner;	//晚餐
	private String specialCare;	//特别关注

	/**
	 * Returns 0 when the id was never set, because the field is a primitive int.
	 */
	public int getConsumerId() {
		return consumerId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Accepts null, which leaves the store id unset.
	 */
	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}

	public void setMerchantId(Integer merchantId) {
		this.merchantId = merchantId;
	}

	public void setConsultantId(String consultantId) {
		this.consultantId = consultantId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Stores any string with no check against the code set.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	/**
	 * Returns exactly the text last given to setPic_temp; this class neither encodes nor decodes
	 * it.
	 */
	public String getPic_temp() {
		return pic_temp;
	}

	public void setPic_temp(String pic_temp) {
		this.pic_temp = pic_temp;
	}

	/**
	 * Getter only, as with level below.
	 */
	public String getOrgName() {
		return orgName;
	}

	/**
	 * No setter pairs with this getter, so level cannot be changed through this class.
	 */
	public String getLevel() {
		return level;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Returns the text as held; no number parsing happens here.
	 */
	public String getCashAmount() {
		return cashAmount;
	}

	public String getLastConsumerTime() {
		return lastConsumerTime;
	}

	public String getLastConsumerAmount() {
		return lastConsumerAmount;
	}

	public String getToTheShopFrequency() {
		return toTheShopFrequency;
	}

	public String getBalance() {
		return balance;
	}

	public String getAverageCustomerPrice() {
		return averageCustomerPrice;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public String getInStoreWay() {
		return inStoreWay;
	}

	public void setInStoreWay(String inStoreWay) {
		this.inStoreWay = inStoreWay;
	}

	public String getConsumerType() {
		return consumerType;
	}

	/**
	 * Stores any string with no check against the code set, as setSex does.
	 */
	public void setConsumerType(String consumerType) {
		this.consumerType = consumerType;
	}

	public String getConstellatory() {
		return constellatory;
	}

	public void setConstellatory(String constellatory) {
		this.constellatory = constellatory;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	/**
	 * Write-only together with setCity: no getter returns either value.
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBornAddress() {
		return bornAddress;
	}

	public void setBornAddress(String bornAddress) {
		this.bornAddress = bornAddress;
	}

	public String getGrowAddress() {
		return growAddress;
	}

	public void setGrowAddress(String growAddress) {
		this.growAddress = growAddress;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getIsMarried() {
		return isMarried;
	}

	public void setIsMarried(String isMarried) {
		this.isMarried = isMarried;
	}

	public String getMarriedDay() {
		return marriedDay;
	}

	public void setMarriedDay(String marriedDay) {
		this.marriedDay = marriedDay;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBust() {
		return bust;
	}

	public void setBust(String bust) {
		this.bust = bust;
	}

	public String getWaist() {
		return waist;
	}

	public void setWaist(String waist) {
		this.waist = waist;
	}

	public String getHip() {
		return hip;
	}

	public void setHip(String hip) {
		this.hip = hip;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	/**
	 * Returns the stored array itself, not a copy, so changing an element changes this object too.
	 */
	public String[] getFigure() {
		return figure;
	}

	/**
	 * Keeps the caller's array rather than a copy, so later edits to it show through getFigure.
	 */
	public void setFigure(String[] figure) {
		this.figure = figure;
	}

	public String[] getHobbies() {
		return hobbies;
	}

	public void setHobbies(String[] hobbies) {
		this.hobbies = hobbies;
	}

	public String[] getPersonality() {
		return personality;
	}

	public void setPersonality(String[] personality) {
		this.personality = personality;
	}

	public String getPersonalityElse() {
		return personalityElse;
	}

	public void setPersonalityElse(String personalityElse) {
		this.personalityElse = personalityElse;
	}

	public String getAnnualIncome() {
		return annualIncome;
	}

	public void setAnnualIncome(String annualIncome) {
		this.annualIncome = annualIncome;
	}

	public String getAnnualExpense() {
		return annualExpense;
	}

	public void setAnnualExpense(String annualExpense) {
		this.annualExpense = annualExpense;
	}

	public String getAssets() {
		return assets;
	}

	public void setAssets(String assets) {
		this.assets = assets;
	}

	public String getHouseCount() {
		return houseCount;
	}

	public void setHouseCount(String houseCount) {
		this.houseCount = houseCount;
	}

	public String getHouseInfo() {
		return houseInfo;
	}

	public void setHouseInfo(String houseInfo) {
		this.houseInfo = houseInfo;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getIsBrand() {
		return isBrand;
	}

	public void setIsBrand(String isBrand) {
		this.isBrand = isBrand;
	}

	public String getUseBrand() {
		return useBrand;
	}

	public void setUseBrand(String useBrand) {
		this.useBrand = useBrand;
	}

	public String getIsValence() {
		return isValence;
	}

	public void setIsValence(String isValence) {
		this.isValence = isValence;
	}

	public String getIsTalk() {
		return isTalk;
	}

	public void setIsTalk(String isTalk) {
		this.isTalk = isTalk;
	}

	public String getIsPromoted() {
		return isPromoted;
	}

	public void setIsPromoted(String isPromoted) {
		this.isPromoted = isPromoted;
	}

	public String getLikeSubject() {
		return likeSubject;
	}

	public void setLikeSubject(String likeSubject) {
		this.likeSubject = likeSubject;
	}

	public String getIsfm() {
		return isfm;
	}

	public void setIsfm(String isfm) {
		this.isfm = isfm;
	}

	public String getNurseNum() {
		return nurseNum;
	}

	public void setNurseNum(String nurseNum) {
		this.nurseNum = nurseNum;
	}

	public String getHwFeeling() {
		return hwFeeling;
	}

	public void setHwFeeling(String hwFeeling) {
		this.hwFeeling = hwFeeling;
	}

	public String getSpouseProfession() {
		return spouseProfession;
	}

	public void setSpouseProfession(String spouseProfession) {
		this.spouseProfession = spouseProfession;
	}

	public String getSpousePosition() {
		return spousePosition;
	}

	public void setSpousePosition(String spousePosition) {
		this.spousePosition = spousePosition;
	}

	public String getChildrenCount() {
		return childrenCount;
	}

	public void setChildrenCount(String childrenCount) {
		this.childrenCount = childrenCount;
	}

	public String getChildrenAge() {
		return childrenAge;
	}

	public void setChildrenAge(String childrenAge) {
		this.childrenAge = childrenAge;
	}

	public String getChildrenHobby() {
		return childrenHobby;
	}

	public void setChildrenHobby(String childrenHobby) {
		this.childrenHobby = childrenHobby;
	}

	public String getChildrenEducation() {
		return childrenEducation;
	}

	public void setChildrenEducation(String childrenEducation) {
		this.childrenEducation = childrenEducation;
	}

	/**
	 * Like every array getter here, this hands back the stored array itself.
	 */
	public String[] getEatingHabit() {
		return eatingHabit;
	}

	/**
	 * Stores the given array reference, and null clears the field.
	 */
	public void setEatingHabit(String[] eatingHabit) {
		this.eatingHabit = eatingHabit;
	}

	public String[] getSleepingHabit() {
		return sleepingHabit;
	}

	public void setSleepingHabit(String[] sleepingHabit) {
		this.sleepingHabit = sleepingHabit;
	}

	public String[] getPhysicalStatus() {
		return physicalStatus;
	}

	public void setPhysicalStatus(String[] physicalStatus) {
		this.physicalStatus = physicalStatus;
	}

	public String[] getMenstruation() {
		return menstruation;
	}

	public void setMenstruation(String[] menstruation) {
		this.menstruation = menstruation;
	}

	public String[] getDressBrand() {
		return dressBrand;
	}

	public void setDressBrand(String[] dressBrand) {
		this.dressBrand = dressBrand;
	}

	public String[] getJewelryBrand() {
		return jewelryBrand;
	}

	public void setJewelryBrand(String[] jewelryBrand) {
		this.jewelryBrand = jewelryBrand;
	}

	public String[] getFavoriteCarBrand() {
		return favoriteCarBrand;
	}

	public void setFavoriteCarBrand(String[] favoriteCarBrand) {
		this.favoriteCarBrand = favoriteCarBrand;
	}

	public String[] getMorningCosmetic() {
		return morningCosmetic;
	}

	public void setMorningCosmetic(String[] morningCosmetic) {
		this.morningCosmetic = morningCosmetic;
	}

	public String[] getNightCosmetic() {
		return nightCosmetic;
	}

	public void setNightCosmetic(String[] nightCosmetic) {
		this.nightCosmetic = nightCosmetic;
	}

	public String getEatingHabitElse() {
		return eatingHabitElse;
	}

	public void setEatingHabitElse(String eatingHabitElse) {
		this.eatingHabitElse = eatingHabitElse;
	}

	public String getPhysicalStatusElse() {
		return physicalStatusElse;
	}

	public void setPhysicalStatusElse(String physicalStatusElse) {
		this.physicalStatusElse = physicalStatusElse;
	}

	public String getDressBrandElse() {
		return dressBrandElse;
	}

	public void setDressBrandElse(String dressBrandElse) {
		this.dressBrandElse = dressBrandElse;
	}

	public String getJewelryBrandElse() {
		return jewelryBrandElse;
	}

	public void setJewelryBrandElse(String jewelryBrandElse) {
		this.jewelryBrandElse = jewelryBrandElse;
	}

	public String getFavoriteCarBrandElse() {
		return favoriteCarBrandElse;
	}

	public void setFavoriteCarBrandElse(String favoriteCarBrandElse) {
		this.favoriteCarBrandElse = favoriteCarBrandElse;
	}

	public String getDailyWaterVolume() {
		return dailyWaterVolume;
	}

	public void setDailyWaterVolume(String dailyWaterVolume) {
		this.dailyWaterVolume = dailyWaterVolume;
	}

	public String getStoolFrenquency() {
		return stoolFrenquency;
	}

	public void setStoolFrenquency(String stoolFrenquency) {
		this.stoolFrenquency = stoolFrenquency;
	}

	public String getExerciseHabit() {
		return exerciseHabit;
	}

	public void setExerciseHabit(String exerciseHabit) {
		this.exerciseHabit = exerciseHabit;
	}

	public String getFavoriteCosmetic() {
		return favoriteCosmetic;
	}

	public void setFavoriteCosmetic(String favoriteCosmetic) {
		this.favoriteCosmetic = favoriteCosmetic;
	}

	public String getBathTime() {
		return bathTime;
	}

	public void setBathTime(String bathTime) {
		this.bathTime = bathTime;
	}

	public String getShowerTime() {
		return showerTime;
	}

	public void setShowerTime(String showerTime) {
		this.showerTime = showerTime;
	}

	public String getDailyWineVolume() {
		return dailyWineVolume;
	}

	public void setDailyWineVolume(String dailyWineVolume) {
		this.dailyWineVolume = dailyWineVolume;
	}

	public String getDailyCoffeeVolume() {
		return dailyCoffeeVolume;
	}

	public void setDailyCoffeeVolume(String dailyCoffeeVolume) {
		this.dailyCoffeeVolume = dailyCoffeeVolume;
	}

	public String getDailyCigaretteAmount() {
		return dailyCigaretteAmount;
	}

	public void setDailyCigaretteAmount(String dailyCigaretteAmount) {
		this.dailyCigaretteAmount = dailyCigaretteAmount;
	}

	public String getSnacks() {
		return snacks;
	}

	public void setSnacks(String snacks) {
		this.snacks = snacks;
	}

	public String getFruits() {
		return fruits;
	}

	public void setFruits(String fruits) {
		this.fruits = fruits;
	}

	public String getHealthFood() {
		return healthFood;
	}

	public void setHealthFood(String healthFood) {
		this.healthFood = healthFood;
	}

	public String getStoolColor() {
		return stoolColor;
	}

	public void setStoolColor(String stoolColor) {
		this.stoolColor = stoolColor;
	}

	public String getStoolShape() {
		return stoolShape;
	}

	public void setStoolShape(String stoolShape) {
		this.stoolShape = stoolShape;
	}

	/**
	 * Returns the stored array; a null result means the field was never set or was set to null.
	 */
	public String[] getSkinOilyStatus() {
		return skinOilyStatus;
	}

	public void setSkinOilyStatus(String[] skinOilyStatus) {
		this.skinOilyStatus = skinOilyStatus;
	}

	public String[] getSkinDryStatus() {
		return skinDryStatus;
	}

	public void setSkinDryStatus(String[] skinDryStatus) {
		this.skinDryStatus = skinDryStatus;
	}

	public String[] getSkinMixedStatus() {
		return skinMixedStatus;
	}

	public void setSkinMixedStatus(String[] skinMixedStatus) {
		this.skinMixedStatus = skinMixedStatus;
	}

	public String[] getSkinColor() {
		return skinColor;
	}

	public void setSkinColor(String[] skinColor) {
		this.skinColor = skinColor;
	}

	public String[] getStainStatus() {
		return stainStatus;
	}

	public void setStainStatus(String[] stainStatus) {
		this.stainStatus = stainStatus;
	}

	public String[] getStainType() {
		return stainType;
	}

	public void setStainType(String[] stainType) {
		this.stainType = stainType;
	}

	public String[] getPimpleStatus() {
		return pimpleStatus;
	}

	public void setPimpleStatus(String[] pimpleStatus) {
		this.pimpleStatus = pimpleStatus;
	}

	public String[] getNeckStatus() {
		return neckStatus;
	}

	public void setNeckStatus(String[] neckStatus) {
		this.neckStatus = neckStatus;
	}

	public String[] getFeaturesStatus() {
		return featuresStatus;
	}

	public void setFeaturesStatus(String[] featuresStatus) {
		this.featuresStatus = featuresStatus;
	}

	public String[] getEyeStatus() {
		return eyeStatus;
	}

	public void setEyeStatus(String[] eyeStatus) {
		this.eyeStatus = eyeStatus;
	}

	/**
	 * Mark getters return only the note, and the matching array is read through its own getter.
	 */
	public String getSkinColorMark() {
		return skinColorMark;
	}

	public void setSkinColorMark(String skinColorMark) {
		this.skinColorMark = skinColorMark;
	}

	public String getStainStatusMark() {
		return stainStatusMark;
	}

	public void setStainStatusMark(String stainStatusMark) {
		this.stainStatusMark = stainStatusMark;
	}

	public String getStainTypeMark() {
		return stainTypeMark;
	}

	public void setStainTypeMark(String stainTypeMark) {
		this.stainTypeMark = stainTypeMark;
	}

	public String getPimpleStatusMark() {
		return pimpleStatusMark;
	}

	public void setPimpleStatusMark(String pimpleStatusMark) {
		this.pimpleStatusMark = pimpleStatusMark;
	}

	public String getNeckStatusMark() {
		return neckStatusMark;
	}

	public void setNeckStatusMark(String neckStatusMark) {
		this.neckStatusMark = neckStatusMark;
	}

	public String getFeaturesStatusMark() {
		return featuresStatusMark;
	}

	public void setFeaturesStatusMark(String featuresStatusMark) {
		this.featuresStatusMark = featuresStatusMark;
	}

	public String getEyeStatusMark() {
		return eyeStatusMark;
	}

	public void setEyeStatusMark(String eyeStatusMark) {
		this.eyeStatusMark = eyeStatusMark;
	}

	public String getPlasticPosition() {
		return plasticPosition;
	}

	public void setPlasticPosition(String plasticPosition) {
		this.plasticPosition = plasticPosition;
	}

	public String getPlasticMark() {
		return plasticMark;
	}

	public void setPlasticMark(String plasticMark) {
		this.plasticMark = plasticMark;
	}

	/**
	 * Returns the stored array, not a copy.
	 */
	public String[] getFatType() {
		return fatType;
	}

	public void setFatType(String[] fatType) {
		this.fatType = fatType;
	}

	public String[] getObesityReason() {
		return obesityReason;
	}

	public void setObesityReason(String[] obesityReason) {
		this.obesityReason = obesityReason;
	}

	public String[] getLoseWeightMethod() {
		return loseWeightMethod;
	}

	public void setLoseWeightMethod(String[] loseWeightMethod) {
		this.loseWeightMethod = loseWeightMethod;
	}

	public String getObesityLevel() {
		return obesityLevel;
	}

	public void setObesityLevel(String obesityLevel) {
		this.obesityLevel = obesityLevel;
	}

	public String getGainWeightStartTime() {
		return gainWeightStartTime;
	}

	public void setGainWeightStartTime(String gainWeightStartTime) {
		this.gainWeightStartTime = gainWeightStartTime;
	}

	public String getLoseWeightMethodElse() {
		return loseWeightMethodElse;
	}

	public void setLoseWeightMethodElse(String loseWeightMethodElse) {
		this.loseWeightMethodElse = loseWeightMethodElse;
	}

	/**
	 * Returns the text as set, with no comparison to loseWeightTo made here.
	 */
	public String getLoseWeightFrom() {
		return loseWeightFrom;
	}

	/**
	 * Stores any text, and the class does not check it against loseWeightTo or maxWeight.
	 */
	public void setLoseWeightFrom(String loseWeightFrom) {
		this.loseWeightFrom = loseWeightFrom;
	}

	public String getLoseWeightTo() {
		return loseWeightTo;
	}

	public void setLoseWeightTo(String loseWeightTo) {
		this.loseWeightTo = loseWeightTo;
	}

	/**
	 * Max and min weights are independent strings, and nothing here keeps min below max.
	 */
	public String getMaxWeight() {
		return maxWeight;
	}

	public void setMaxWeight(String maxWeight) {
		this.maxWeight = maxWeight;
	}

	public String getMinWeight() {
		return minWeight;
	}

	public void setMinWeight(String minWeight) {
		this.minWeight = minWeight;
	}

	public String getFatMass() {
		return fatMass;
	}

	public void setFatMass(String fatMass) {
		this.fatMass = fatMass;
	}

	public String getFatPercentage() {
		return fatPercentage;
	}

	public void setFatPercentage(String fatPercentage) {
		this.fatPercentage = fatPercentage;
	}

	public String getBasalMetabolism() {
		return basalMetabolism;
	}

	public void setBasalMetabolism(String basalMetabolism) {
		this.basalMetabolism = basalMetabolism;
	}

	/**
	 * Blood readings stay as text, so a reading like "120/80" is kept whole.
	 */
	public String getBloodPressure() {
		return bloodPressure;
	}

	public void setBloodPressure(String bloodPressure) {
		this.bloodPressure = bloodPressure;
	}

	public String getBloodGlucose() {
		return bloodGlucose;
	}

	public void setBloodGlucose(String bloodGlucose) {
		this.bloodGlucose = bloodGlucose;
	}

	public String getBloodLipid() {
		return bloodLipid;
	}

	public void setBloodLipid(String bloodLipid) {
		this.bloodLipid = bloodLipid;
	}

	public String getDietBreakfast() {
		return dietBreakfast;
	}

	public void setDietBreakfast(String dietBreakfast) {
		this.dietBreakfast = dietBreakfast;
	}

	public String getDietLunch() {
		return dietLunch;
	}

	public void setDietLunch(String dietLunch) {
		this.dietLunch = dietLunch;
	}

	public String getDietDinner() {
		return dietDinner;
	}

	public void setDietDinner(String dietDinner) {
		this.dietDinner = dietDinner;
	}

	public String getSpecialCare() {
		return specialCare;
	}

	/**
	 * Stores any text, with no length or content check.
	 */
	public void setSpecialCare(String specialCare) {
		this.specialCare = specialCare;
	}
}
