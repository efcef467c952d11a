/*
 * Serializable pair of brand and amount Strings, used in brand lists.
 */
package com.lorvovo.ruiyan.json.entiy;

import java.io.Serializable;

/** 接待指标品牌 */
public class TargetBrand implements Serializable {

	public String brand;

	public String amount;

}
