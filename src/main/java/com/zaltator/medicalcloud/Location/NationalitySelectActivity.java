/*
 * First step of the location picker: lists every nationality in the region tree. A nationality
 * with no provinces is set on the User right away, and any other nationality is passed to
 * ProvinceSelectActivity together with the untouched earlier selection. The tree is loaded on a
 * background thread. Reading the earlier selection, filling the shortcut row and building the list
 * all happen afterwards in a runnable posted to the UI thread. Until that runnable has run,
 * nationalityMap, nationality and locationSelected are still null, which is why
 * onSelectedAreaClick checks them first.
 */
package com.zaltator.medicalcloud.Location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import com.zaltator.medicalcloud.location.region.data.RegionAdapter;
import com.zaltator.medicalcloud.location.region.data.RegionItem;
import com.zaltator.medicalcloud.location.region.data.RegionLoader;
import com.zaltator.medicalcloud.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class NationalitySelectActivity extends BaseActivity
{
	@Bind(R.id.cur_location) public TextView tvCurLocation;
	@Bind(R.id.selected_location) public TextView tvSelectedLocation;
	@Bind(R.id.region_content) public ListView lvRegionContent;
    @Bind(R.id.select_location_area) public RelativeLayout rlSelectLocationArea;

	/**
	 * Top level of the region tree: nationality items mapped to their province maps. The loader
	 * thread writes it, and the UI thread reads it after the posted runnable starts.
	 */
	public HashMap<RegionItem, HashMap> nationalityMap;
	/**
	 * The raw selection string from the intent. It is passed unchanged to the province screen,
	 * which passes it on to the city screen.
	 */
	public String locationSelected;
	public String nationality;
	public String nationalityName;

	@Override
	public int getLayoutId() {
		return R.layout.activity_location_select;
	}

	@Override
	public boolean shouldShowTitleBar() {
		return true;
	}
	
	@Override
	public void initData() {
		// region data is loaded off the UI thread, the list is filled on it
		new Thread(new Runnable(){
			@Override
			public void run() {
				// The tree finishes loading before the UI runnable is posted, so that runnable
				// always sees a filled map.
				nationalityMap = RegionLoader.loadRegions(NationalitySelectActivity.this);
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						locationSelected = getIntent().getStringExtra("location_selected");
						// A null, empty or whitespace-only selection hides the shortcut row. For
						// example, "  " trims to "" and hides it, and nationalityName stays null.
						if(locationSelected == null || "".equals(locationSelected.trim())){
							rlSelectLocationArea.setVisibility(View.GONE);
						}
						else{
							// Only the first part is used here. For example, "A B C" sets
							// nationality "A", and its name is shown, or "" if no item has that
							// code.
							String[] locations = locationSelected.split(" ");
							nationality = locations[0];
							nationalityName = lookupName(nationality);
						}
						tvSelectedLocation.setText(nationalityName);
					
						final RegionAdapter adapter = new RegionAdapter(NationalitySelectActivity.this, new ArrayList(nationalityMap.keySet()));
						lvRegionContent.setAdapter(adapter);
						
						lvRegionContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								RegionItem nationalityItem = adapter.getItem(position);
								// A nationality whose child map is null or empty has no provinces,
								// so it is saved with empty province and city. Any other
								// nationality opens the province screen.
								if(nationalityMap.get(nationalityItem)==null || nationalityMap.get(nationalityItem).size()==0){
									User user = AppContext.getInstance().loadUser();
									user.setNationality(nationalityItem.getCode());
									user.setProvince("");
									user.setCity("");
                	            	Intent i = new Intent(NationalitySelectActivity.this, SimpleBackActivity.class);
                	                i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MINE_DETAIL.getValue());
                	                i.putExtra("UpdateLocation", 1);
                	                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                	                startActivity(i);
                	                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
								}
								else{
									// No CLEAR_TOP flag is set here, so this screen stays on the
									// stack and back returns to it.
									Intent i = new Intent(NationalitySelectActivity.this, ProvinceSelectActivity.class);
									i.putExtra("nationality", nationalityItem.getCode());
									i.putExtra("location_selected", locationSelected);
									startActivity(i);
								}
							}
						});
					}
				});
			}
			
		}).start();
	}
	
	/**
	 * Linear scan of the nationality keys. It returns the first name whose code matches, or ""
	 * otherwise, and it needs nationalityMap to be loaded.
	 */
	private String lookupName(String code){
		for(RegionItem item : nationalityMap.keySet()){
			if(item.getCode().equals(code)){
				return item.getName();
			}
		}
		return "";
	}
	
	/**
	 * Logs the tree depth-first. It prints a separator for each non-null level, then each item,
	 * then recurses into that item's child map. It stops where a child map is null.
	 */
	private void printRegionTree(HashMap<RegionItem, HashMap> regionMap){
		if(regionMap!=null){
			Logger.log("-test", "-----------------------------------");
			for(RegionItem item : regionMap.keySet()){
				Logger.log("-test", item.toString());
				printRegionTree(regionMap.get(item));
			}
		}
	}

	@Override
	public void initViews() {
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	@Override
	public void onClick(View v) {
	}
	
	@Override
    public void onBackPressed() {
    	super.onBackPressed();
    	overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setActionBarTitle(R.string.msg_select_location);
    }
    
	@OnClick(R.id.select_location_area)
	public void onSelectedAreaClick() {
		// Saves directly only when the selected nationality has no provinces. Otherwise, including
		// when no code matches, the province screen opens with the selected nationality.
		// Nothing happens until the region data has loaded and the selection has been read.
		if(nationalityMap == null || nationality == null){
			return;
		}
		for(RegionItem nationalityItem : nationalityMap.keySet()){
			if(nationalityItem.getCode().equals(nationality)){
				if(nationalityMap.get(nationalityItem) == null || nationalityMap.get(nationalityItem).size() == 0){
					User user = AppContext.getInstance().loadUser();
					user.setNationality(nationalityItem.getCode());
					user.setProvince("");
					user.setCity("");
					Intent i = new Intent(NationalitySelectActivity.this, SimpleBackActivity.class);
					i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MINE_DETAIL.getValue());
					i.putExtra("UpdateLocation", 1);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					return;
				}
			}
		}
		// Uses the stored code rather than an item's code, so the province screen receives exactly
		// the first part of the earlier selection.
		Intent i = new Intent(NationalitySelectActivity.this, ProvinceSelectActivity.class);
		i.putExtra("nationality", nationality);
		i.putExtra("location_selected", locationSelected);
		startActivity(i);
	}
}
