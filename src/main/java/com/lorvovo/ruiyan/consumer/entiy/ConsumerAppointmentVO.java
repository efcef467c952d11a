/*
 * An appointment record extended with card level, total balance and last visit time. Read-only
 * getters cover both its own fields and the inherited ones.
 */
package com.lorvovo.ruiyan.consumer.entiy;

/**
 * 预约/回访客户, 在预约记录 (ConsumerAppoint.Info) 的基础上加卡别, 余额和最近到店时间
 */
public class ConsumerAppointmentVO extends ConsumerAppoint.Info {

	private static final long serialVersionUID = 1L;

	public String level;	//卡别
	public String balance;	//总余额
	public String lastConsumerTime;	//最近到店时间

	/**
	 * The getters up to getDuration read fields inherited from ConsumerAppoint.Info, and no
	 * setters exist here.
	 */
	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getProductName() {
		return productName;
	}

	public String getServerName() {
		return serverName;
	}

	public String getTime() {
		return time;
	}

	public String getDuration() {
		return duration;
	}

	public String getLevel() {
		return level;
	}

	public String getBalance() {
		return balance;
	}

	public String getLastConsumerTime() {
		return lastConsumerTime;
	}
}
