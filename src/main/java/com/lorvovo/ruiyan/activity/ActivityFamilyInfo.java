/*
 * Shows and edits the family section of the customer held in app.contomerDetail. init fills each
 * TextView from that object and turns stored codes into display labels through the
 * PageIntentParams maps. The On… handlers are bound from the layout, and each opens a text, number
 * or list dialog; most of their confirm callbacks write the chosen value into both the TextView
 * and the matching field of app.contomerDetail. doNet sends the whole object through
 * manager_cus.editConsumer. finish writes consumer_temp back into app.contomerDetail, so edits
 * outlive the screen only when a save has succeeded first.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerDetailTo;
import com.lorvovo.ruiyan.entiy.IntentInfo;
import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.uac.entiy.LoginInfo;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.view.TopView;
import com.lorvovo.ruiyanadviser.R;

public class ActivityFamilyInfo extends ActivityBase {
	public TopView topview;
	private TextView tv_salary;
	private TextView tv_costofyear;
	private TextView tv_family_bound;
	private TextView tv_carbrand;
	private TextView tv_house_count;
	private TextView tv_brandliked;
	private TextView tv_brand;
	private TextView tv_xingjiabi;
	private TextView tv_sailedlike;
	private TextView tv_topiclike;
	private TextView tv_child_count;
	private TextView tv_child_age;
	private TextView tv_child_hobbit;
	private TextView tv_child_education;
	private TextView tv_babysittercount;
	private TextView tv_partnerjob;
	private TextView tv_partnerpositon;
	private TextView tv_emtion;
	/**
	 * Every text and number handler builds a new descriptor here just before opening its dialog,
	 * so this holds the descriptor of the most recent one.
	 */
	IntentInfo info;
	private TextView tv_talkliked;
	private TextView tv_livewithparent;
	private TextView tv_babysitter;
	private TextView tv_houseinfo;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The layout must be set before init, because init's findViewById calls search the
	    // inflated views; before this they would return null and the setText calls would throw.
	    setContentView(R.layout.layout_familyinfo);
	    init();
    }
	
	public void init(){
	    // consumer_temp is a copy of the customer as loaded, so the edits made through the setters
	    // below leave it as it was; finish puts it back unless a save succeeded.
	    consumer_temp=JsonUtil.getInstance().fromJson(JsonUtil.getInstance().toJson(app.contomerDetail), ConsumerDetailTo.class);
		tv_salary=(TextView) findViewById(R.id.tv_salary);
		// Free-text and number fields are copied from the model as-is. Coded fields such as
		// assets, house count and the yes/no flags go through a PageIntentParams map, which turns
		// the stored code into the label shown.
		tv_salary.setText(app.contomerDetail.getAnnualIncome());
		
		tv_costofyear=(TextView) findViewById(R.id.tv_costofyear);
		tv_costofyear.setText(app.contomerDetail.getAnnualExpense());
		
		tv_family_bound=(TextView) findViewById(R.id.tv_familybond);
		// Assets are stored as a code and shown through map_familyAsset. OnFamilybond stores the
		// chosen item's code and shows its name, so the screen and the model stay in step after an
		// edit.
		tv_family_bound.setText(PageIntentParams.map_familyAsset.get(app.contomerDetail.getAssets()));
		
		tv_carbrand=(TextView) findViewById(R.id.tv_carbrand);
		tv_carbrand.setText(app.contomerDetail.getCarBrand());
		
		tv_houseinfo=(TextView) findViewById(R.id.tv_house);
		tv_houseinfo.setText(app.contomerDetail.getHouseInfo());
		
		tv_house_count=(TextView) findViewById(R.id.tv_housecount);
		tv_house_count.setText(PageIntentParams.map_houseInfo.get(app.contomerDetail.getHouseCount()));
		
		tv_brandliked=(TextView) findViewById(R.id.tv_brandliked);
		// Each yes/no flag is stored as a code: map_yestotext turns it into a label here, and the
		// pickers below use map_yestocode to turn the chosen label back into a code.
		tv_brandliked.setText(PageIntentParams.map_yestotext.get(app.contomerDetail.getIsBrand()));
		
		tv_brand=(TextView) findViewById(R.id.tv_brand);
		tv_brand.setText(app.contomerDetail.getUseBrand());
		
		tv_xingjiabi=(TextView) findViewById(R.id.tv_xingjiabi);
		tv_xingjiabi.setText(PageIntentParams.map_yestotext.get(app.contomerDetail.getIsValence()));
		
		tv_talkliked=(TextView) findViewById(R.id.tv_talkliked);
		tv_talkliked.setText(PageIntentParams.map_yestotext.get(app.contomerDetail.getIsTalk()));
		
		tv_sailedlike=(TextView) findViewById(R.id.tv_sailedlike);
		tv_sailedlike.setText(PageIntentParams.map_yestotext.get(app.contomerDetail.getIsPromoted()));
		
		tv_topiclike=(TextView) findViewById(R.id.tv_topiclike);
		tv_topiclike.setText(app.contomerDetail.getLikeSubject());
		
		tv_livewithparent=(TextView) findViewById(R.id.tv_livewithparent);
		tv_livewithparent.setText(PageIntentParams.map_yestotext.get(app.contomerDetail.getIsfm()));
		
		// This view gets no starting text from the model; its text only changes when
		// OnBabysitter's dialog is confirmed.
		tv_babysitter=(TextView) findViewById(R.id.tv_babysitter);
		
		tv_babysittercount=(TextView) findViewById(R.id.tv_babysittercount);
		tv_babysittercount.setText(app.contomerDetail.getNurseNum());
		
		tv_emtion=(TextView) findViewById(R.id.tv_emtion);
		tv_emtion.setText(app.contomerDetail.getHwFeeling());
		
		tv_partnerjob=(TextView) findViewById(R.id.tv_partnerjob);
		tv_partnerjob.setText(app.contomerDetail.getSpouseProfession());
		
		tv_partnerpositon=(TextView) findViewById(R.id.tv_partnerpositon);
		tv_partnerpositon.setText(app.contomerDetail.getSpousePosition());
		
		tv_child_count=(TextView) findViewById(R.id.tv_child_count);
		// The child count is stored as the very string shown (see OnChild_count), so it needs no
		// map, unlike the coded fields above.
		tv_child_count.setText(app.contomerDetail.getChildrenCount());
		
		tv_child_age=(TextView) findViewById(R.id.tv_child_age);
		tv_child_age.setText(app.contomerDetail.getChildrenAge());
		
		tv_child_hobbit=(TextView) findViewById(R.id.tv_child_hobbit);
		tv_child_hobbit.setText(app.contomerDetail.getChildrenHobby());
		
		tv_child_education=(TextView) findViewById(R.id.tv_child_education);
		tv_child_education.setText(app.contomerDetail.getChildrenEducation());
		
		 topview=(TopView) findViewById(R.id.title_bar);
		 topview.setTitle("家庭信息");
		topview.setRightText("完成");
		// The right-hand "完成" button saves via doNet; the back arrow closes without saving, and
		// finish puts back the customer as loaded.
		topview.setAddClick(new TopView.onAddClck() {
			
			@Override
			public void back() {
				finish();
				// The slide animation is set immediately after finish, which is when Android
				// applies a pending transition to this exit.
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}

			@Override
			public void add() {
				// doNet closes the screen only after a successful save; on failure the screen
				// stays open with the edits shown.
				doNet();
			}
		});
	}
	
	 /**
	  * Handler named in the layout's onClick; the number type and "万元" are passed to IntentInfo along with
	  * the current text, which the dialog shows as the starting value.
	  */
	 public void OnSalay(View v){
		 info=new IntentInfo("年收入", tv_salary.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER, "万元");
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    // The edit dialog hands back the entered text, and it goes unparsed to both the
			    // view and the model, so the model holds exactly what is shown.
			    String value=(String)obj;
				tv_salary.setText(value);
				app.contomerDetail.setAnnualIncome(value);
				
			}
			
			// Cancelling does nothing, so the view and the model both keep their previous value;
			// the same holds for every empty cancle below.
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
	 }
	 
	 public void OnCostofyear(View v){
		 // Same flow as OnSalay: a number dialog with the "万元" unit, starting from the current
		 // text and writing the result into the view and setAnnualExpense.
		 info=new IntentInfo("年消费金额", tv_costofyear.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER, "万元");
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_costofyear.setText(value);
				app.contomerDetail.setAnnualExpense(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
	 }
	 
	 public void OnFamilybond(View v){
		 // The options come from app.user.familyAsset, and the confirm callback receives the
		 // selected LoginInfo items. Only the first is used: its name is shown and its code
		 // stored. An empty selection clears both to "".
		 mdialog.showMutiListDialog(app.user.familyAsset, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    LoginInfo[] lists=(LoginInfo[])obj;
			    tv_family_bound.setText(lists.length==0?"":lists[0].name);
			    app.contomerDetail.setAssets(lists.length==0?"":lists[0].code);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		}, "家庭资产",false,false);
		 
	 }
	 
	 public void OnCarbrand(View v){
		 // A plain text dialog with no unit; the entered brand is stored unchanged through
		 // setCarBrand.
		 info=new IntentInfo("汽车品牌", tv_carbrand.getText().toString(), PageIntentParams.TYPE_EDIT);
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_carbrand.setText(value);
				app.contomerDetail.setCarBrand(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
		 
	 }
	 
	 public void OnHouse(View v){//房产信息
		 // Free text for the property details, starting from the current label and stored through
		 // setHouseInfo.
		 info=new IntentInfo("房产信息", tv_houseinfo.getText().toString(), PageIntentParams.TYPE_EDIT);
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_houseinfo.setText(value);
				app.contomerDetail.setHouseInfo(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
	 }
	 
	 public void OnHousecount(View v){
		 // Same picker pattern as OnFamilybond, but over app.user.houseInfo: the first selected
		 // item's name is shown, its code is stored through setHouseCount, and an empty selection
		 // gives "" for both.
		 mdialog.showMutiListDialog(app.user.houseInfo, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    LoginInfo[] lists=(LoginInfo[])obj;
			    tv_house_count.setText(lists.length==0?"":lists[0].name);
			    app.contomerDetail.setHouseCount(lists.length==0?"":lists[0].code);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		}, "拥有物业套数", false, false);
	 }
	 
	 public void OnBrandliked(View v){
		 // A picker over PageIntentParams.Type_Yes, preselected with the label now shown (the last
		 // argument). The callback gets the chosen labels: the first is shown, and map_yestocode
		 // gives the code stored. Example: a chosen label X shows X and stores
		 // map_yestocode.get(X), which init turns back into a label through map_yestotext. An
		 // empty choice stores "".
		 mdialog.showMutiListDialog(PageIntentParams.Type_Yes, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String[] value=(String[])obj;
			    tv_brandliked.setText(value.length==0?"":value[0]);
			    app.contomerDetail.setIsBrand(value.length==0?"":PageIntentParams.map_yestocode.get(value[0]));
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		}, "是否追求品牌", false, false,new String[]{tv_brandliked.getText().toString()});
	 }
	 
	 public void OnBrand(View v){
		 info=new IntentInfo("常用品牌", tv_brand.getText().toString(), PageIntentParams.TYPE_EDIT);
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_brand.setText(value);
				app.contomerDetail.setUseBrand(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
	 }
	 
	 public void OnXingjiab(View v){
		 // Same yes/no picker pattern as OnBrandliked, writing the code through setIsValence.
		 mdialog.showMutiListDialog(PageIntentParams.Type_Yes, new DlgInterface() {
				
				@Override
				public void sure(Object obj) {
				    String[] value=(String[])obj;
				    tv_xingjiabi.setText(value.length==0?"":value[0]);
				    app.contomerDetail.setIsValence(value.length==0?"":PageIntentParams.map_yestocode.get(value[0]));
					
				}
				
				@Override
				public void cancle(Object obj) {
					
					
				}
		}, "是否追求性价比", false, false,new String[]{tv_xingjiabi.getText().toString()});
	 }
	 
	 public void OnTalkliked(View v){
		 // Same yes/no picker pattern, writing the code through setIsTalk and preselecting the
		 // label in tv_talkliked.
		 mdialog.showMutiListDialog(PageIntentParams.Type_Yes, new DlgInterface() {
				
				@Override
				public void sure(Object obj) {
				    String[] value=(String[])obj;
				    tv_talkliked.setText(value.length==0?"":value[0]);
				    app.contomerDetail.setIsTalk(value.length==0?"":PageIntentParams.map_yestocode.get(value[0]));
					
				}
				
				@Override
				public void cancle(Object obj) {
					
					
				}
			}, "是否喜欢与人交谈", false, false,new String[]{tv_talkliked.getText().toString()});
	 }
	 
	 public void OnSailedlike(View v){
		 // Same yes/no picker pattern, writing the code through setIsPromoted.
		 mdialog.showMutiListDialog(PageIntentParams.Type_Yes, new DlgInterface() {
				
				@Override
				public void sure(Object obj) {
				    String[] value=(String[])obj;
				    tv_sailedlike.setText(value.length==0?"":value[0]);
				    app.contomerDetail.setIsPromoted(value.length==0?"":PageIntentParams.map_yestocode.get(value[0]));
					
				}
				
				@Override
				public void cancle(Object obj) {
					
					
				}
			}, "是否喜欢被人推销", false, false,new String[]{tv_sailedlike.getText().toString()});
	 }
	 
	 public void OnTopiclike(View v){
		 // Free text for liked topics, stored unchanged through setLikeSubject.
		 info=new IntentInfo("喜欢的话题", tv_topiclike.getText().toString(), PageIntentParams.TYPE_EDIT);
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_topiclike.setText(value);
				app.contomerDetail.setLikeSubject(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
	 }
	 
	 public void OnLivewithparent(View v){
		 // Same yes/no picker pattern, writing the code through setIsfm; init shows it through
		 // map_yestotext.
		 mdialog.showMutiListDialog(PageIntentParams.Type_Yes, new DlgInterface() {
				
				@Override
				public void sure(Object obj) {
				    String[] value=(String[])obj;
				    tv_livewithparent.setText(value.length==0?"":value[0]);
				    app.contomerDetail.setIsfm(value.length==0?"":PageIntentParams.map_yestocode.get(value[0]));
					
				}
				
				@Override
				public void cancle(Object obj) {
					
					
				}
			}, "是否和家人同住", false, false,new String[]{tv_livewithparent.getText().toString()});
	 }
	 
	 public void OnBabysitter(View v){
		 // A yes/no picker preselected from tv_babysitter; its confirm callback sets only that
		 // view's text.
		 mdialog.showMutiListDialog(PageIntentParams.Type_Yes, new DlgInterface() {
				
				@Override
				public void sure(Object obj) {
				    String[] value=(String[])obj;
				    tv_babysitter.setText(value.length==0?"":value[0]);
					
				}
				
				@Override
				public void cancle(Object obj) {
					
					
				}
			}, "家里是否请保姆", false, false,new String[]{tv_babysitter.getText().toString()});
	 }
	 
	 public void OnBabysittercount(View v){
		 // A number dialog with the "个" unit; the entered count is stored as text through
		 // setNurseNum, the same way init reads it back.
		 info=new IntentInfo("保姆数量", tv_babysittercount.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER, "个");
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_babysittercount.setText(value);
				app.contomerDetail.setNurseNum(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
	 }
	 
	 public void OnEmtion(View v){
		 // Free text for the couple's relationship, stored unchanged through setHwFeeling.
		 info=new IntentInfo("夫妻感情", tv_emtion.getText().toString(), PageIntentParams.TYPE_EDIT);
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_emtion.setText(value);
				app.contomerDetail.setHwFeeling(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
	 }
	 
	 public void OnPartnerjob(View v){
		 // Free text for the partner's job, stored unchanged through setSpouseProfession.
		 info=new IntentInfo("伴侣职业", tv_partnerjob.getText().toString(), PageIntentParams.TYPE_EDIT);
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_partnerjob.setText(value);
				app.contomerDetail.setSpouseProfession(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
		 
	 }
	 
	 public void OnPartnerpositon(View v){
		 // Free text for the partner's position, stored unchanged through setSpousePosition.
		 info=new IntentInfo("伴侣职位", tv_partnerpositon.getText().toString(), PageIntentParams.TYPE_EDIT);
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_partnerpositon.setText(value);
				app.contomerDetail.setSpousePosition(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
		 
	 }
	 
	 public void OnChild_count(View v){
		 // The options come from the childecount string array resource, and the first chosen
		 // string is stored as-is in both the view and the model, with no code map. No
		 // preselection array is passed, unlike the yes/no pickers; an empty choice stores "".
		 mdialog.showMutiListDialog(getResources().getStringArray(R.array.childecount), new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String[] value=(String[])obj;
			    tv_child_count.setText(value.length==0?"":value[0]);
			    app.contomerDetail.setChildrenCount(value.length==0?"":value[0]);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		},"子女数量", false, false);
		 
	 }
	 
	 public void OnChild_hobbit(View v){
		 // Free text for children's hobbies, stored through setChildrenHobby.
		 info=new IntentInfo("子女爱好", tv_child_hobbit.getText().toString(), PageIntentParams.TYPE_EDIT);
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_child_hobbit.setText(value);
				app.contomerDetail.setChildrenHobby(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
	 }
	 
	 public void OnChild_education(View v){
		 // Free text for children's education, stored through setChildrenEducation.
		 info=new IntentInfo("子女教育", tv_child_education.getText().toString(), PageIntentParams.TYPE_EDIT);
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_child_education.setText(value);
				app.contomerDetail.setChildrenEducation(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
	 }
	 
	 public void OnChild_age(View v){
		 // Free text for children's age, stored through setChildrenAge.
		 info=new IntentInfo("子女年龄", tv_child_age.getText().toString(), PageIntentParams.TYPE_EDIT);
		 mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(Object obj) {
			    String value=(String)obj;
				tv_child_age.setText(value);
				app.contomerDetail.setChildrenAge(value);
				
			}
			
			@Override
			public void cancle(Object obj) {
				
				
			}
		});
	 }
	 
	    private void doNet() {
			// The loading dialog opens before the work starts; both the sure and the cancle paths
			// below dismiss it.
			mdialog.showLoading("拼命加载中..");
			threadUtl.doThread(new DlgInterface() {

				@Override
				public void sure(Object obj) {
					// This sends the whole shared customer, including every edit confirmed on this
					// screen, and not only the fields that changed.
					Response res = manager_cus.editConsumer(app.contomerDetail);
					if (res.isSuccess()) {
						// consumer_temp now points at the edited object itself rather than a copy,
						// so the restore in finish keeps the edits. It has to be set before
						// finishHandler, or finish would put back the customer as loaded.
						consumer_temp = app.contomerDetail;
						mdialog.showToastHandler("修改成功 ");
						finishHandler();
					} else {
						// The edits stay in app.contomerDetail while the screen shows them, so a
						// second "完成" sends what is shown; leaving puts back consumer_temp.
						mdialog.showToastHandler("修改失败 ");
					}
					// The loading dialog is dismissed whether the save succeeded or failed.
					mdialog.dismissLoading();
				}

				@Override
				public void cancle(Object obj) {
					// The object passed to cancle is cast to String and shown as the toast text;
					// the edits stay in app.contomerDetail.
					mdialog.showToast((String) obj);
					mdialog.dismissLoading();
				}

			});
		}

	    @Override
	    public void finish() {
	    	// Leaving without a successful save drops the edits from the shared customer.
	    	app.contomerDetail = consumer_temp;
	    	// The restore runs before super.finish on every exit, both the back arrow and the one
	    	// after a successful save.
	    	super.finish();
	    }
}
