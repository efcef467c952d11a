/*
 * Edits one customer's beauty record, made of notes shown in text views and option sets shown in
 * MyViewGroup rows, all read from and written back to the shared app.contomerDetail. init fills
 * every view from that object and wires the title bar: its back button calls finish and its right
 * button calls doNet. Each click handler opens a dialog seeded with what the screen currently
 * shows; confirming updates the view and the matching model field together, and cancelling changes
 * neither. doNet sends the whole object, and finish swaps app.contomerDetail back to the snapshot
 * unless a save has succeeded first.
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
import com.lorvovo.ruiyan.view.MyViewGroup;
import com.lorvovo.ruiyan.view.TopView;
import com.lorvovo.ruiyanadviser.R;

public class ActivityHairDress extends ActivityBase
{

	public TopView topview;
	private TextView tv_whyplastic, tv_plastic;// 整形
	/**
	 * Each group shows the current selection of one option list. Its getinfos result seeds the
	 * matching dialog, so the dialog reads the prior choice from the group, not from the model.
	 */
	private MyViewGroup vg_oil, vg_dry, vg_mix, vg_eye, vg_jing, vg_sense, vg_skincolor, vg_seban, vg_sebanshuxing, vg_anchuang;

	private TextView tv_eye_why, tv_neck_why, tv_sense_why, tv_skin_why, tv_seban_why, tv_sebanshuxing_why, tv_anchuang_why;
	/**
	 * Shared by every note dialog and replaced on each click, so it only ever describes the most
	 * recently opened one.
	 */
	IntentInfo info;
	

	public void init()
	{
		// Copy of the customer as loaded, put back by finish unless a save succeeded; the dialogs
		// change app.contomerDetail, not this copy.
		consumer_temp = JsonUtil.getInstance().fromJson(JsonUtil.getInstance().toJson(app.contomerDetail), ConsumerDetailTo.class);
		// Each note view receives the model's raw string, and each note dialog later reads back
		// whatever text the view holds as its starting value.
		tv_whyplastic = (TextView) findViewById(R.id.tv_whyplastic);
		//整形备注
		tv_whyplastic.setText(app.contomerDetail.getPlasticMark());
		tv_plastic = (TextView) findViewById(R.id.tv_plastic);
		//整形
		tv_plastic.setText(app.contomerDetail.getPlasticPosition());

		tv_eye_why = (TextView) findViewById(R.id.tv_eye_why);
		//眼部状态备注
		tv_eye_why.setText(app.contomerDetail.getEyeStatusMark());
		tv_neck_why = (TextView) findViewById(R.id.tv_neck_why);
		//颈部状态备注
		tv_neck_why.setText(app.contomerDetail.getNeckStatusMark());
		tv_sense_why = (TextView) findViewById(R.id.tv_sense_why);
		//五官状态备注
		tv_sense_why.setText(app.contomerDetail.getFeaturesStatusMark());
		tv_skin_why = (TextView) findViewById(R.id.tv_skin_why);
		//肤色备注
		tv_skin_why.setText(app.contomerDetail.getSkinColorMark());
		tv_seban_why = (TextView) findViewById(R.id.tv_seban_why);
		//色斑备注
		tv_seban_why.setText(app.contomerDetail.getStainStatusMark());
		tv_sebanshuxing_why = (TextView) findViewById(R.id.tv_sebanshuxing_why);
		//色斑属性备注
		tv_sebanshuxing_why.setText(app.contomerDetail.getStainTypeMark());
		tv_anchuang_why = (TextView) findViewById(R.id.tv_anchuang_why);
		//暗疮备注
		tv_anchuang_why.setText(app.contomerDetail.getPimpleStatusMark());

		//油脂
		vg_oil = (MyViewGroup) findViewById(R.id.tv_oily);
		// getTxt is given the stored value and the PageIntentParams map for the same field.
		// Pairing a getter with another field's map would show the wrong labels, and the same
		// pairing repeats for every option row below.
		vg_oil.setViews(getTxt(app.contomerDetail.getSkinOilyStatus(), PageIntentParams.map_skinOilyStatus));
		//干性
		vg_dry = (MyViewGroup) findViewById(R.id.tv_dry);
		vg_dry.setViews(getTxt(app.contomerDetail.getSkinDryStatus(), PageIntentParams.map_skinDryStatus));
		//混合性
		vg_mix = (MyViewGroup) findViewById(R.id.tv_mix);
		vg_mix.setViews(getTxt(app.contomerDetail.getSkinMixedStatus(), PageIntentParams.map_skinMixedStatus));
		//眼部状态
		vg_eye = (MyViewGroup) findViewById(R.id.tv_eye_state);
		vg_eye.setViews(getTxt(app.contomerDetail.getEyeStatus(), PageIntentParams.map_eyeStatus));
		//颈部状态
		vg_jing = (MyViewGroup) findViewById(R.id.tv_neck_state);
		vg_jing.setViews(getTxt(app.contomerDetail.getNeckStatus(), PageIntentParams.map_neckStatus));
		//五官状态
		vg_sense = (MyViewGroup) findViewById(R.id.tv_sense_state);
		vg_sense.setViews(getTxt(app.contomerDetail.getFeaturesStatus(), PageIntentParams.map_featuresStatus));
		//肤色
		vg_skincolor = (MyViewGroup) findViewById(R.id.tv_skincolor);
		vg_skincolor.setViews(getTxt(app.contomerDetail.getSkinColor(), PageIntentParams.map_skinColor));
		//色斑状态
		vg_seban = (MyViewGroup) findViewById(R.id.tv_seban_state);
		vg_seban.setViews(getTxt(app.contomerDetail.getStainStatus(), PageIntentParams.map_stainStatus));
		//色斑属性
		vg_sebanshuxing = (MyViewGroup) findViewById(R.id.tv_sebenshuxing_state);
		vg_sebanshuxing.setViews(getTxt(app.contomerDetail.getStainType(), PageIntentParams.map_stainType));
		//暗疮状态
		vg_anchuang = (MyViewGroup) findViewById(R.id.tv_anchuang_state);
		vg_anchuang.setViews(getTxt(app.contomerDetail.getPimpleStatus(), PageIntentParams.map_pimpleStatus));
		
		topview = (TopView) findViewById(R.id.title_bar);
		//最顶端view的标题
		topview.setTitle("美容档案");
		// 最顶端view的右侧按钮
		topview.setRightText("完成");
		// The two callbacks separate leaving from saving: back discards edits through finish,
		// while add saves through doNet and leaves only if the save succeeds.
		topview.setAddClick(new TopView.onAddClck()
		{

			@Override
			public void back()
			{
				finish();
				// Called right after finish so this animation replaces the default closing one.
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}

			
			@Override
			public void add()
			{
			     doNet();
			     
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 获取界面布局
		setContentView(R.layout.layout_hairdressing);
		// init must run after setContentView, because every findViewById in it looks in that
		// layout.
		init();
	}

	/**
	 * 油性点击事件
	 * @param view
	 */
	public void onoilyClick(View view)
	{
		// Options come from the logged-in user's skinOilyStatus list, and vg_oil.getinfos() passes
		// the choices currently shown as the starting selection.
		mdialog.showMutiListDialog(app.user.skinOilyStatus , new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				// The dialog hands back the chosen entries as a LoginInfo array. The group shows
				// them and getCode turns them into the value the model stores, so view and model
				// change together.
				LoginInfo[] info = (LoginInfo[]) obj;
				vg_oil.setViews(info);
				app.contomerDetail.setSkinOilyStatus(getCode(info));
			}
			
			// Cancelling leaves both the group and the model as they were.
			@Override
			public void cancle(Object obj)
			{
			}
		}, "油性", false, false, vg_oil.getinfos());
	}

	/**
	 * 干性点击事件
	 * @param v
	 */
	public void ondryClick(View v)
	{
		// Same pattern as onoilyClick, using the dry-skin list. The three skin-type lists pass
		// false, false as the dialog's third and fourth arguments, while the status lists further
		// down pass false, true.
		mdialog.showMutiListDialog(app.user.skinDryStatus , new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				LoginInfo[] info = (LoginInfo[]) obj;
				vg_dry.setViews(info);
				app.contomerDetail.setSkinDryStatus(getCode(info));
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		}, "干性", false, false, vg_dry.getinfos());
		
	}

	/**
	 * 混合性点击事件
	 * @param v
	 */
	public void onmixClick(View v)
	{
		mdialog.showMutiListDialog(app.user.skinMixedStatus , new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				LoginInfo[] info = (LoginInfo[]) obj;
				vg_mix.setViews(info);
				app.contomerDetail.setSkinMixedStatus(getCode(info));
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		}, "混合型", false, false, vg_mix.getinfos());
	}

	/**
	 * 整形点击事件
	 * @param v
	 */
	public void onplasticClick(View v)
	{
		// The text in the view is the starting value; every note dialog here is a plain edit box.
		info = new IntentInfo("整形部位",tv_plastic.getText().toString(),PageIntentParams.TYPE_EDIT);
		// The text and the model change only inside sure, once the user confirms, and the returned
		// String replaces the previous value outright.
		mdialog.showEditDlg(info, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				tv_plastic.setText((String) obj);
				// This write to app.contomerDetail is what doNet later sends; text that exists
				// only in the view would not be saved.
				app.contomerDetail.setPlasticPosition((String) obj);
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		});
		
	}

	/**
	 * 整形备注点击事件
	 * @param v
	 */
	public void onwhyplasticClick(View v)
	{
		info = new IntentInfo("备注原因",tv_whyplastic.getText().toString(),PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				tv_whyplastic.setText((String) obj);
				app.contomerDetail.setPlasticMark((String) obj);
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		});
	
	}

	/**
	 * 眼部状态点击事件
	 * @param v
	 */
	public void oneyestateClick(View v)
	{
		// From here on, the status lists pass true as the last flag where the skin-type lists pass
		// false; the rest of the call matches onoilyClick.
		mdialog.showMutiListDialog(app.user.eyeStatus , new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				LoginInfo[] info = (LoginInfo[]) obj;
				vg_eye.setViews(info);
				app.contomerDetail.setEyeStatus(getCode(info));
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		}, "眼部状态", false, true, vg_eye.getinfos());
		
	}

	/**
	 * 眼部备注点击事件
	 * @param v
	 */
	public void oneyewhyClick(View v)
	{
		info = new IntentInfo("备注原因",tv_eye_why.getText().toString(),PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				tv_eye_why.setText((String) obj);
				app.contomerDetail.setEyeStatusMark((String) obj);
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		});
		
	}

	/**
	 * 颈部状态点击事件
	 * @param v
	 */
	public void onneckstateClick(View v)
	{
		mdialog.showMutiListDialog(app.user.neckStatus , new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				LoginInfo[] info = (LoginInfo[]) obj;
				vg_jing.setViews(info);
				app.contomerDetail.setNeckStatus(getCode(info));
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		}, "颈部部状态", false, true, vg_jing.getinfos());
	}

	/**
	 * 颈部备注点击事件
	 * @param v
	 */
	public void onneckwhyClick(View v)
	{
		info = new IntentInfo("备注原因",tv_neck_why.getText().toString(),PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				tv_neck_why.setText((String) obj);
				app.contomerDetail.setNeckStatusMark((String) obj);
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		});
	}

	/**
	 * 五官状态点击事件
	 * @param v
	 */
	public void onsensestateClick(View v)
	{
		mdialog.showMutiListDialog(app.user.featuresStatus, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				LoginInfo[] info = (LoginInfo[]) obj;
				vg_sense.setViews(info);
				app.contomerDetail.setFeaturesStatus(getCode(info));
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		}, "五官状态", false, true, vg_sense.getinfos());
	}

	/**
	 * 五官备注点击事件
	 * @param v
	 */
	public void onsensewhyClick(View v)
	{
		info = new IntentInfo("备注原因",tv_sense_why.getText().toString(),PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				tv_sense_why.setText((String) obj);
				app.contomerDetail.setFeaturesStatusMark((String) obj);
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		});
	}

	/**
	 * 皮肤颜色点击事件
	 * @param v
	 */
	public void onskincolorClick(View v)
	{
		mdialog.showMutiListDialog(app.user.skinColor, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				LoginInfo[] info = (LoginInfo[]) obj;
				vg_skincolor.setViews(info);
				app.contomerDetail.setSkinColor(getCode(info));
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		}, "皮肤颜色", false, true, vg_skincolor.getinfos());
	}

	/**
	 * 肤色备注点击事件
	 * @param v
	 */
	public void onskinwhyClick(View v)
	{
		info = new IntentInfo("备注原因",tv_skin_why.getText().toString(),PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				tv_skin_why.setText((String) obj);
				app.contomerDetail.setSkinColorMark((String) obj);
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		});
	}

	/**
	 * 色斑状态点击事件
	 * @param v
	 */
	public void onsebanstateClick(View v)
	{
		mdialog.showMutiListDialog(app.user.stainStatus, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				LoginInfo[] info = (LoginInfo[]) obj;
				vg_seban.setViews(info);
				app.contomerDetail.setStainStatus(getCode(info));
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		}, "色斑", false, true, vg_seban.getinfos());
	}

	/**
	 * 色斑备注点击事件
	 * @param v
	 */
	public void onsebanwhyClick(View v)
	{
		info = new IntentInfo("备注原因",tv_seban_why.getText().toString(),PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				tv_seban_why.setText((String) obj);
				app.contomerDetail.setStainStatusMark((String) obj);
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		});
	}

	/**
	 * 色斑属性点击事件
	 * @param v
	 */
	
	public void onsebenshuxingstateClick(View v)
	{
		mdialog.showMutiListDialog(app.user.stainType, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				LoginInfo[] info = (LoginInfo[]) obj;
				vg_sebanshuxing.setViews(info);
				app.contomerDetail.setStainType(getCode(info));
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		}, "色斑属性", false, true, vg_sebanshuxing.getinfos());
	}

	/**
	 * 色斑属性备注点击事件
	 * @param v
	 */
	public void onsebanshuxingwhyClick(View v)
	{
		info = new IntentInfo("备注原因",tv_sebanshuxing_why.getText().toString(),PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				tv_sebanshuxing_why.setText((String) obj);
				app.contomerDetail.setStainTypeMark((String) obj);
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		});
	}

	/**
	 * 暗疮状态点击事件
	 * @param v
	 */
	public void onanchuangstateClick(View v)
	{
		mdialog.showMutiListDialog(app.user.pimpleStatus, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				LoginInfo[] info = (LoginInfo[]) obj;
				vg_anchuang.setViews(info);
				// Like every other handler here, this changes only the in-memory customer; nothing
				// is saved until the title bar's right button runs doNet.
				app.contomerDetail.setPimpleStatus(getCode(info));
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		}, "暗疮状态", false, true, vg_anchuang.getinfos());
	}

	/**
	 * 暗疮备注点击事件
	 * @param v
	 */
	public void onanchuangwhyClick(View v)
	{
		info = new IntentInfo("备注原因",tv_anchuang_why.getText().toString(),PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface()
		{
			
			@Override
			public void sure(Object obj)
			{
				tv_anchuang_why.setText((String) obj);
				// Leaving through back now would restore the pre-edit snapshot, losing this note
				// along with every other unsaved change.
				app.contomerDetail.setPimpleStatusMark((String) obj);
			}
			
			@Override
			public void cancle(Object obj)
			{
			}
		});
	}

	/**
	 * 编辑美容档案网络请求
	 */
	private void doNet(){
		// Both callbacks dismiss the loading indicator, so each path out of doThread clears it.
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface()
		{
			@Override
			public void sure(Object obj)
			{
				// Sends the whole customer object, carrying every edit made in the dialogs since
				// the screen opened.
				Response res = manager_cus.editConsumer(app.contomerDetail);
				if(res.isSuccess()){
					// Must come before finishHandler. finish copies consumer_temp back into
					// app.contomerDetail, so pointing it at the saved object keeps the edits
					// instead of reverting them.
					consumer_temp = app.contomerDetail;
					mdialog.showToastHandler("修改成功 ");
					finishHandler();
				}else{
					// The edits stay in app.contomerDetail while the screen shows them, so a second
					// "完成" sends what is shown; finish puts back the copy taken in init.
					mdialog.showToastHandler("修改失败 ");
				}
				// Also runs after a success, once finishHandler has been asked to close the
				// screen.
				mdialog.dismissLoading();
			}
			
			@Override
			public void cancle(Object obj)
			{
				// Unlike sure, which reports through the Handler-suffixed helpers, this path calls
				// showToast directly and shows obj as the message.
				mdialog.showToast((String)obj);
				mdialog.dismissLoading();
			}
		});
	}
	
	@Override
	public void finish()
	{
		// Leaving without a successful save drops the edits from the shared customer.
		app.contomerDetail = consumer_temp;
		// The swap happens before super.finish, so app.contomerDetail already holds the restored
		// or saved object by the time the activity finishes.
		super.finish();
	}

}
