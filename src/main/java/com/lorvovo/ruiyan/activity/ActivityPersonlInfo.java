/*
 * Shows one customer's profile from the shared app.contomerDetail and lets the user edit it field
 * by field before sending it to the server. init copies the customer into consumer_temp, then
 * fills each view, turning stored codes into labels through the PageIntentParams maps. Each on…
 * handler opens a dialog. On confirm it writes the choice into its view and into
 * app.contomerDetail together, so the shared object holds unsaved edits until doNet succeeds.
 * finish() puts the copy back unless a save has replaced it, and onDestroy clears any pending
 * picture.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerDetailTo;
import com.lorvovo.ruiyan.entiy.IntentInfo;
import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.uac.entiy.City;
import com.lorvovo.ruiyan.uac.entiy.LoginInfo;
import com.lorvovo.ruiyan.util.BitmapUtil;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.FileUtils;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.view.MyViewGroup;
import com.lorvovo.ruiyan.view.RoundImageView;
import com.lorvovo.ruiyan.view.TopView;
import com.lorvovo.ruiyan.widget.wheel.DialogWheel;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityPersonlInfo extends ActivityBase{
	public TopView topview;
	private TextView tv_adress,tv_xingzuo,tv_groupup,tv_born;
	/**
	 * Multi-value fields (figure, hobbies, personality) are shown as a set of views inside
	 * MyViewGroup rather than as single text.
	 */
	private MyViewGroup vg_hobby,vg_body,vg_charcter;
	private TextView tv_name,tv_sex,tv_birth,tv_tel,tv_email,tv_way,
	tv_height,tv_weight,tv_bra,tv_middle,tv_bottom;
	private TextView tv_ids,tv_postion,tv_marrige_state,tv_customtype,tv_cardnumber,tv_registerdata,tv_marrigeday;
	private TextView tv_blood,tv_job;
	/**
	 * Reused by every free-text edit handler; each one overwrites it with its own title, current
	 * text and input type before opening the dialog.
	 */
	IntentInfo info;
	private RoundImageView iv_icon;
	/**
	 * Picker used only by onAdress for province and city.
	 */
	DialogWheel wheellg;
	FileUtils fileutil=new FileUtils();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_personlinfo);
		init();
	}
	public void init()
	{consumer_temp=JsonUtil.getInstance().fromJson(JsonUtil.getInstance().toJson(app.contomerDetail), ConsumerDetailTo.class);
	wheellg=new DialogWheel(this);
	 
	 
	iv_icon=(RoundImageView) findViewById(R.id.personl_icon);
	iv_icon.setNeedInside(false);
	ImageLoader.getInstance().displayImage(
			BitmapUtil.getPicPath (app.contomerDetail.getPicturePath()),
			iv_icon);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_name.setText(app.contomerDetail.getName());
		tv_sex=(TextView) findViewById(R.id.tv_sex);
		// Sex, in-store way, marriage state, customer type, constellation and blood type are
		// stored as codes, and their map turns each code into the label shown here.
		tv_sex.setText(PageIntentParams.map_sex.get(app.contomerDetail.getSex()));
		tv_birth=(TextView) findViewById(R.id.tv_birthday);
		tv_birth.setText(app.contomerDetail.getBirthday());
		tv_tel=(TextView) findViewById(R.id.tv_tel);
		// A phone that judge.isPhoneNum rejects is shown as stored; otherwise it is shown through
		// judge.setMobilePwd. onTel therefore starts its dialog from the model value, not from
		// this text.
		tv_tel.setText((!judge
				.isPhoneNum(app.contomerDetail.getPhone())) ? app.contomerDetail.getPhone()
				: judge.setMobilePwd(app.contomerDetail.getPhone()));
		tv_email=(TextView) findViewById(R.id.tv_email);
		tv_email.setText(app.contomerDetail.getEmail());
		tv_way=(TextView) findViewById(R.id.tv_way);
		tv_way.setText(PageIntentParams.map_inStoreWay.get(app.contomerDetail.getInStoreWay()));
		tv_ids=(TextView) findViewById(R.id.tv_ids);
		tv_ids.setText(app.contomerDetail.getIdentityNo());
		tv_postion=(TextView) findViewById(R.id.tv_position);
		tv_postion.setText(app.contomerDetail.getPosition());
		tv_marrige_state=(TextView) findViewById(R.id.tv_marrige);
		tv_marrige_state.setText(PageIntentParams.map_isMarried.get(app.contomerDetail.getIsMarried()));
		tv_customtype=(TextView) findViewById(R.id.tv_type);
		tv_customtype.setText(PageIntentParams.map_customerType.get(app.contomerDetail.getConsumerType()));
		tv_cardnumber=(TextView) findViewById(R.id.tv_cardnumber);
		tv_cardnumber.setText(app.contomerDetail.getCardId());
		tv_registerdata=(TextView) findViewById(R.id.tv_registerdate);
		tv_registerdata.setText(app.contomerDetail.getRegisterTime());
		tv_marrigeday=(TextView) findViewById(R.id.tv_memorialday);
		tv_marrigeday.setText(app.contomerDetail.getMarriedDay());
		tv_xingzuo=(TextView) findViewById(R.id.tv_constellation);
		tv_xingzuo.setText(PageIntentParams.map_Constellation.get(app.contomerDetail.getConstellatory()));
		tv_job=(TextView) findViewById(R.id.tv_job);
		tv_job.setText(app.contomerDetail.getProfession());
		tv_adress=(TextView) findViewById(R.id.tv_adress);
		tv_adress.setText(app.contomerDetail.getAddress());
		tv_born=(TextView) findViewById(R.id.tv_born);
		tv_born.setText(app.contomerDetail.getBornAddress());
		tv_groupup=(TextView) findViewById(R.id.tv_groupup);
		tv_groupup.setText(app.contomerDetail.getGrowAddress());
		tv_blood=(TextView) findViewById(R.id.tv_blood);
		tv_blood.setText(PageIntentParams.map_bloodType.get(app.contomerDetail.getBloodType()));
		tv_height=(TextView) findViewById(R.id.tv_height);
		tv_height.setText(app.contomerDetail.getHeight());
		tv_weight=(TextView) findViewById(R.id.tv_weight);
		tv_weight.setText(app.contomerDetail.getWeight());
		vg_body=(MyViewGroup) findViewById(R.id.tv_body);
		// Figure and hobbies hold codes that getTxt resolves against their maps. Character instead
		// passes the personality value and its free-text companion straight to setViews.
		vg_body.setViews( getTxt (app.contomerDetail.getFigure(),PageIntentParams.map_figure));
		vg_hobby=(MyViewGroup) findViewById(R.id.tv_hobby);
		vg_hobby.setViews( getTxt (app.contomerDetail.getHobbies(),PageIntentParams.map_hobbies));
		tv_bra=(TextView) findViewById(R.id.tv_bra);
		tv_bra.setText(app.contomerDetail.getBust());
		tv_middle=(TextView) findViewById(R.id.tv_middile);
		tv_middle.setText(app.contomerDetail.getWaist());
		tv_bottom=(TextView) findViewById(R.id.tv_bottom);
		tv_bottom.setText(app.contomerDetail.getHip());
		
		vg_charcter=(MyViewGroup) findViewById(R.id.tv_character);
		vg_charcter.setViews(  app.contomerDetail.getPersonality(),
				app.contomerDetail.getPersonalityElse()) ;
		topview=(TopView) findViewById(R.id.title_bar);
		topview.setTitle("个人信息");
		topview.setRightText("完成");
		// back() leaves without saving, and finish puts back the copy of the customer taken in
		// init; add() is the only route to the save request.
		topview.setAddClick(new TopView.onAddClck() {
			
			@Override
			public void back() {
				ActivityPersonlInfo.this.finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}

			@Override
			public void add() {
			doNet();
			}
		});
	}

	/**
	 * The chosen image comes back through onActivityResult, which keeps it as pic_temp until doNet
	 * uploads it.
	 */
	public void onIcon(View view)
	{  
		Intent intent=new Intent(this, ActivityPicSelect.class);
		startActivityForResult(intent,  PageIntentParams.Choose_Image);
	}
	/**
	 * Free-text pattern shared by the other edit handlers: the dialog is prefilled with the
	 * current view text, sure writes the value to both view and model, and cancle leaves both
	 * unchanged.
	 */
	public void onNameClick(View view)
	{info=new IntentInfo("姓名", tv_name.getText().toString(), PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_name.setText((String)obj);
				app.contomerDetail.setName((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	public void onSexClick(View view)
	{mdialog.showMutiListDialog(PageIntentParams.Type_Sex, new DlgInterface() {
		@Override
		public void sure(Object obj) {
			String str[] = (String[]) obj;
			tv_sex.setText(str.length==0?"":str[0] );
			app.contomerDetail.setSex(str.length==0?"":PageIntentParams.map_sex.get(str[0]));
		}
		@Override
		public void cancle(Object obj) {
			
		}
	}, "性别", false, false, new String[]{tv_sex.getText().toString()});
	}

	
	public void onIdClick(View view)
	{info=new IntentInfo("身份证号", tv_ids.getText().toString(), PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_ids.setText((String)obj);
				app.contomerDetail.setIdentityNo((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	public void onMarggieClick(View view)
	{ 
		// The options are LoginInfo entries from app.user that carry both name and code, so no map
		// lookup is needed. Unlike sex, no current value is passed for preselection.
		mdialog.showMutiListDialog(app.user.isMarried, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				LoginInfo str[] = (LoginInfo[]) obj;
				tv_marrige_state.setText(str.length==0?"":str[0].name );
				app.contomerDetail.setIsMarried(str.length==0?"":str[0].code);
			}
			@Override
			public void cancle(Object obj) {
				
			}
		}, "婚姻状况", false, false);
	}

	public void onTypeClick(View view)
	{mdialog.showMutiListDialog(getResources().getStringArray(R.array.customtype), new DlgInterface() {
		@Override
		public void sure(Object obj) {
			String str[] = (String[]) obj;
			tv_customtype.setText(str.length==0?"":str[0] );
			app.contomerDetail.setConsumerType(str.length==0?"":PageIntentParams.map_customerType.get(str[0]));
		}
		@Override
		public void cancle(Object obj) {
			
		}
	},"顾客类型", false, false,
				 	new String[] { tv_customtype.getText().toString()});
	}

	public void onCardnumberClick(View view)
	{ info=new IntentInfo("卡号", tv_cardnumber.getText().toString(), PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_cardnumber.setText((String)obj);
				app.contomerDetail.setCardId((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	
	public void onRegisterdate(View view)
	{mdialog.showDateDialog("建档日期", tv_registerdata.getText().toString(), 0, new DlgInterface() {
		@Override
		public void sure(Object obj) {
			tv_registerdata.setText((String)obj);
			app.contomerDetail.setRegisterTime((String)obj);
		}
		@Override
		public void cancle(Object obj) {}});
	}
	public void onBirth(View view)
	{mdialog.showDateDialog("生日", tv_birth.getText().toString(), 0, new DlgInterface() {
		@Override
		public void sure(Object obj) {
			tv_birth.setText((String)obj);
			app.contomerDetail.setBirthday((String)obj);
		}
		@Override
		public void cancle(Object obj) {}});
	}
	public void onMarrige(View view)
	{mdialog.showDateDialog("结婚纪念日", tv_marrigeday.getText().toString(), 1,  new DlgInterface() {
		@Override
		public void sure(Object obj) {
			tv_marrigeday.setText((String)obj);
			app.contomerDetail.setMarriedDay((String)obj);
		}
		@Override
		public void cancle(Object obj) {}});
	}
	public void onConstellation(View view)
	{mdialog.showMutiListDialog(getResources().getStringArray(R.array.constellation), new DlgInterface() {
		@Override
		public void sure(Object obj) {
			String str[] = (String[]) obj;
			tv_xingzuo.setText(str.length==0?"":str[0] );
			app.contomerDetail.setConstellatory(str.length==0?"":PageIntentParams.map_Constellation.get(str[0]));
		}
		@Override
		public void cancle(Object obj) {
			
		}
	},"星座", false, false);
	}
	
	public void onTel(View view) {
		// The model value is used because tv_tel may show the number in its setMobilePwd form
		// rather than as stored.
		info = new IntentInfo("电话", app.contomerDetail.getPhone(),
				PageIntentParams.TYPE_EDIT_PHONE);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				// setMobilePwd runs before either write. If it throws, neither the view nor the
				// model changes and the user only sees the format toast.
				try {
					tv_tel.setText(judge.setMobilePwd((String) obj));
					app.contomerDetail.setPhone((String) obj);
				} catch (Exception e) {
					e.printStackTrace();
					mdialog.showToastHandler("手机格式有误 请重新填写");
				}
			}

			@Override
			public void cancle(Object obj) {
			}
		});
	}

	public void onEmail(View view) {
		info = new IntentInfo("e-mail", tv_email.getText().toString(),
				PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_email.setText((String) obj);
				app.contomerDetail.setEmail((String) obj);
			}

			@Override
			public void cancle(Object obj) {
			}
		});
	}

	public void onWay(View view) {
		// Same LoginInfo name-and-code pattern as the marriage picker, with options from
		// app.user.inStoreWay.
		mdialog.showMutiListDialog(app.user.inStoreWay, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				LoginInfo str[] = (LoginInfo[]) obj;
				tv_way.setText(str.length == 0 ? "" : str[0].name);
				app.contomerDetail.setInStoreWay(str.length == 0 ? ""
						: str[0].code);
			}

			@Override
			public void cancle(Object obj) {
			}
		}, "进店途径", false, false);
	}
	
	public void onJob(View view)
	{info=new IntentInfo("职业", tv_job.getText().toString(), PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_job.setText((String)obj);
				app.contomerDetail.setProfession((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	public void onPositon(View view)
	{info=new IntentInfo("职位", tv_postion.getText().toString(), PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_postion.setText((String)obj);
				app.contomerDetail.setPosition((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	public void onAdress(View view)
	{  
	 
		// The wheel returns a City array that needs at least two entries: index 0 supplies the
		// province and index 1 the city. With names "A" and "B" and a ps of "C", the address
		// becomes "ABC" and the two ids go to province and city.
		wheellg.showWheelDialog(new DlgInterface() {
			@Override
			public void sure(Object obj) {
				City res[] = (City[]) obj;
				tv_adress.setText(res[0].name + res[1].name  + res[1].ps  );
				app.contomerDetail.setAddress(res[0].name + res[1].name  + res[1].ps );
				app.contomerDetail.setProvince(res[0].id  );
				app.contomerDetail.setCity(res[1].id  );
				 
				
			}

			@Override
			public void cancle(Object obj) {
			}
		});
	}
	
	public void onBorn(View view)
	{info=new IntentInfo("出生地", tv_born.getText().toString(), PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_born.setText((String)obj);
				app.contomerDetail.setBornAddress((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	
	public void onGroup(View view)
	{info=new IntentInfo("成长地", tv_groupup.getText().toString(), PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_groupup.setText((String)obj);
				app.contomerDetail.setGrowAddress((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	
	public void onBlood(View view)
	{ 
		// Same LoginInfo pattern as the marriage picker; the chosen code is stored and its name is
		// shown.
		mdialog.showMutiListDialog(app.user.bloodType, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				LoginInfo str[] = (LoginInfo[]) obj;
				tv_blood.setText(str.length==0?"":str[0].name );
				app.contomerDetail.setBloodType(str.length==0?"":str[0].code);
			}
			@Override
			public void cancle(Object obj) {
				
			}
		}, "血型", false, false);
	 
	}
	public void onHeight(View view)
	{info=new IntentInfo("身高(cm)", tv_height.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_height.setText((String)obj);
				app.contomerDetail.setHeight((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	public void onWeight(View view)
	{info=new IntentInfo("体重(kg)", tv_weight.getText().toString(), 	PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_weight.setText((String)obj);
				app.contomerDetail.setWeight((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	public void onBody(View view)
	{  mdialog.showMutiListDialog(app.user.figure, new DlgInterface() {
		@Override
		public void sure(Object obj) {
			LoginInfo str[] = (LoginInfo[]) obj;
			vg_body.setViews(str);
			app.contomerDetail.setFigure(getCode(str));
		}
		@Override
		public void cancle(Object obj) {
			
		}
	}, "体型", false, true, 	vg_body.getinfos());
		}
	public void onChest(View view)
	{info=new IntentInfo("胸围", tv_bra.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_bra.setText((String)obj);
				app.contomerDetail.setBust((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	public void onMiddle(View view)
	{info=new IntentInfo("腰围", tv_middle.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_middle.setText((String)obj);
				app.contomerDetail.setWaist((String)obj);
			}
			@Override
			public void cancle(Object obj) {}});
	}
	public void onBottom(View view)
	{info=new IntentInfo("臀围", tv_bottom.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				tv_bottom.setText((String)obj);
				app.contomerDetail.setHip((String)obj);
				
			}
			@Override
			public void cancle(Object obj) {}});
	}
	public void onCharacter(View view)
	{   mdialog.showMutiListDialogforElse(
			 app.user.personality, new DlgInterface() {
				@Override
				public void sure(Object obj) {
					LoginInfo str[] = (LoginInfo[]) obj;
					vg_charcter.setViews(str);
					app.contomerDetail.setPersonality(getCodeStr(str));
					
				}
				@Override
				public void cancle(Object obj) {
					String str=(String) obj;
					if(str!=null)
					app.contomerDetail.setPersonalityElse(str);
				}
			},"性格", true, true, vg_charcter.getinfos(),app.contomerDetail.getPersonalityElse());
	}
	public void onHobby(View view)
	{mdialog.showMutiListDialog(app.user.hobbies, new DlgInterface() {
		@Override
		public void sure(Object obj) {
			LoginInfo str[] = (LoginInfo[]) obj;
			vg_hobby.setViews(str);
			app.contomerDetail.setHobbies(getCode(str));
		}
		@Override
		public void cancle(Object obj) {
			
		}
	}, "爱好", false, true, 	vg_hobby.getinfos());
		}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch tests resultCode, not requestCode, so the picker must return Choose_Image as
		// its result code for the image to be taken.
		if (resultCode == PageIntentParams.Choose_Image) {
			// The photo arrives as a Bitmap under the "data" extra. It is encoded with bmpToString
			// and held in pic_temp; nothing is uploaded until doNet runs.
			Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
			String data_upload = BitmapUtil.bmpToString(photo,false);
			app.contomerDetail.setPic_temp(data_upload);
			iv_icon.setImageBitmap(photo);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Sends the edited customer inside threadUtl.doThread, with a loading dialog shown until the
	 * sure branch or cancle finishes. On success the edits are kept and the screen closes through
	 * finishHandler.
	 */
	private void doNet()
	{mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {
			@Override
			public void sure(Object obj) {
				// When a picture is pending it is uploaded first, and its returned path is set on
				// the model before editConsumer so the edit carries the new path. If the upload
				// fails, the edit request is not sent at all.
				if (app.contomerDetail.getPic_temp() != null) {
					ConsumerDetailTo pic = manager_cus.uploadConsumerImage(
							app.contomerDetail.getPic_temp() );
					if (pic.isSuccess()) {
						app.contomerDetail.setPicturePath(pic.getPicturePath());
						Response res = manager_cus.editConsumer(app.contomerDetail);
						if (res.isSuccess()) {
							// Pointing consumer_temp at the saved object makes finish() keep the
							// edits instead of putting back the copy from init.
							consumer_temp=app.contomerDetail;
							mdialog.showToastHandler("修改成功 ");
							finishHandler();
						} else {
							// The edits stay while the screen shows them, so a retry sends
							// what is shown; finish puts back the copy taken in init.
							mdialog.showToastHandler("修改失败 ");
						}
					} else {
						mdialog.showToastHandler("图片上传失败 ");
					}
				} else {
					Response res = manager_cus.editConsumer(app.contomerDetail);
					if (res.isSuccess()) {
						consumer_temp=app.contomerDetail;
						mdialog.showToastHandler("修改成功 ");
						finishHandler();
					} else {
						mdialog.showToastHandler("修改失败 ");
					}
				}
				// Reached after every branch above, so the loading dialog is dismissed whether the
				// save worked or not.
				mdialog.dismissLoading();}
			@Override
			public void cancle(Object obj) {
				// cancle receives a message string, shows it, and dismisses the loading dialog.
				mdialog.showToast((String) obj);
				mdialog.dismissLoading();
			}});
	}
	@Override
	public void finish() {
		// Leaving without a successful save drops the edits from the shared customer.
		app.contomerDetail=consumer_temp;
		super.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after finish() has set app.contomerDetail, so the pending picture is cleared on
		// whichever object is kept. A later screen therefore does not upload it again.
		app.contomerDetail.setPic_temp(null);
	};
}
