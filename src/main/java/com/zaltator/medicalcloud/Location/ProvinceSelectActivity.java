/*
 * Middle step of the location picker: lists the provinces of the nationality passed in the intent.
 * A province with no cities is set on the User and the MINE_DETAIL page opens. Any other province
 * is passed to CitySelectActivity with the nationality code and the earlier selection. initData
 * loads the region tree and takes the matching nationality's province map. It then shows the
 * earlier province's name in a shortcut row when the earlier selection starts with this
 * nationality, and hides the row otherwise. When the only province entry has neither code nor
 * name, the screen forwards straight to the city screen and finishes itself.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ProvinceSelectActivity extends BaseActivity
{
	@Bind(R.id.cur_location_area) public RelativeLayout rlLocationArea;
	@Bind(R.id.selected_location) public TextView tvSelectedLocation;
	@Bind(R.id.select_location_area) public RelativeLayout rlSelectLocationArea;
	@Bind(R.id.region_content) public ListView lvRegionContent;

	/**
	 * Provinces of the intent's nationality, mapped to their city maps. The intent's nationality
	 * must be a code in the tree, because the adapter and lookupName read this map.
	 */
	public HashMap<RegionItem, HashMap> provinceMap;
	public String locationSelected;
	public String nationality;
	public String selectedProvince;
	/**
	 * Second part of the earlier selection. It is set only when the shortcut row stays visible,
	 * and onSelectedAreaClick uses it.
	 */
	public String provinceCode;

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
		locationSelected = getIntent().getStringExtra("location_selected");
		nationality = getIntent().getStringExtra("nationality");
		
		HashMap<RegionItem, HashMap> regionMap = RegionLoader.loadRegions(this);
		
		// The loop does not stop at the first match, so if codes repeated, the last match in
		// iteration order would win.
		for(RegionItem item : regionMap.keySet()){
			if(item.getCode().equals(nationality)){
				provinceMap = regionMap.get(item);
			}
		}
		
		// For example, "A B C" with nationality A gives provinceCode "B". A selection with one
		// part, or one that starts with another nationality, hides the row and leaves provinceCode
		// null.
		String[] locations = locationSelected == null ? new String[0] : locationSelected.split(" ");
		if(locations.length >= 2){
			if(locations[0].equals(nationality)){
				provinceCode = locations[1];
				selectedProvince = lookupName(provinceCode);
				tvSelectedLocation.setText(selectedProvince);
			}
			else{
				rlSelectLocationArea.setVisibility(View.GONE);
			}
		}
		else{
			rlSelectLocationArea.setVisibility(View.GONE);
		}
		
		final RegionAdapter adapter = new RegionAdapter(this, new ArrayList(provinceMap.keySet()));
		lvRegionContent.setAdapter(adapter);
		
		// a single entry without code and name means no provinces: go straight to the cities
		if(provinceMap.size() == 1){
			for(RegionItem province : provinceMap.keySet()){
				if(province.getCode()==null && province.getName()==null){
					launchCitySelect(locationSelected, nationality, province);
					// Finishing removes this screen, so back from the city screen skips it. The
					// code-less entry is passed along, so the city screen gets a null province and
					// matches it through its own code-less branch.
					finish();
	        		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
			}
		}
		
		lvRegionContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final RegionItem province = adapter.getItem(position);
				// A null or empty city map means the province has no cities, so the city is saved
				// as "".
				if(provinceMap.get(province)==null || provinceMap.get(province).size()==0){
					User user = AppContext.getInstance().loadUser();
					user.setNationality(nationality);
					user.setProvince(province.getCode());
					user.setCity("");
        	        Intent i = new Intent(ProvinceSelectActivity.this, SimpleBackActivity.class);
        	        i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MINE_DETAIL.getValue());
        	        i.putExtra("UpdateLocation", 1);
        	        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	        startActivity(i);    		
        	        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				else{
					launchCitySelect(locationSelected, nationality, province);
				}
			}
		});
	}
	
	/**
	 * The province extra comes from the item's code, which is null for the code-less entry
	 * described above.
	 */
	private void launchCitySelect(String locationSelected, String nationality, RegionItem province){
		Intent i = new Intent(ProvinceSelectActivity.this, CitySelectActivity.class);
		i.putExtra("nationality", nationality);
		i.putExtra("province", province.getCode());
		i.putExtra("location_selected", locationSelected);
		startActivity(i);
	}
	
	/**
	 * Entries without a code are skipped, so the code-less placeholder never matches. It returns
	 * "" when no province matches.
	 */
	private String lookupName(String code){
		for(RegionItem item : provinceMap.keySet()){
			if(item.getCode()!=null){
				if(item.getCode().equals(code)){
					return item.getName();
				}
			}
		}
		return "";
	}

	@Override
	public void initViews() {
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setActionBarTitle(R.string.msg_select_location);
		rlLocationArea.setVisibility(View.GONE);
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
    }
    
	/**
	 * Saves directly only when the matching province has no cities. Otherwise, including when no
	 * code matches, the city screen opens with the stored provinceCode.
	 */
	@OnClick(R.id.select_location_area)
	public void onSelectedAreaClick() {
		for(RegionItem item : provinceMap.keySet()){
			if(item.getCode().equals(provinceCode)){
				if((provinceMap.get(item)==null || provinceMap.get(item).size()==0)){
					User user = AppContext.getInstance().loadUser();
					user.setNationality(nationality);
					user.setProvince(provinceCode);
					user.setCity("");
					Intent i = new Intent(ProvinceSelectActivity.this, SimpleBackActivity.class);
					i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MINE_DETAIL.getValue());
					i.putExtra("UpdateLocation", 1);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);    		
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					return;
				}
			}
		}
		Intent i = new Intent(ProvinceSelectActivity.this, CitySelectActivity.class);
		i.putExtra("nationality", nationality);
		i.putExtra("province", provinceCode);
		i.putExtra("location_selected", locationSelected);
		startActivity(i);
	}
}
