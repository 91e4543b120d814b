/*
 * Last step of the location picker: shows the cities of one province of one nationality and hands
 * the chosen city to the user profile. initData reads the nationality and province codes and the
 * earlier selection from the intent, loads the region tree through RegionLoader, and picks the
 * city map under that nationality and province. A shortcut row shows the earlier city when the
 * earlier selection belongs to this nationality and province; otherwise the row is hidden. A list
 * tap or a tap on that row sets nationality, province and city on the User from AppContext and
 * opens the MINE_DETAIL page of SimpleBackActivity.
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
import java.util.Iterator;

public class CitySelectActivity extends BaseActivity
{
	@Bind(R.id.region_content) public ListView lvRegionContent;
	@Bind(R.id.cur_location_area) public RelativeLayout rlLocationArea;
	@Bind(R.id.select_location_area) public RelativeLayout rlSelectLocationArea;
	@Bind(R.id.selected_location) public TextView tvSelectedLocation;

	/**
	 * Cities of the chosen province. Keys are the city items shown in the list, and only the keys
	 * are read here. It is set by the matching loop in initData, and both the adapter and
	 * lookupName need it to be set.
	 */
	public HashMap<RegionItem, HashMap> cityMap;
	public String nationality;
	public String province;
	/**
	 * Last code of the earlier selection. It is set only when that selection matches this
	 * nationality and province, and it is the value onSelectedAreaClick stores as the city.
	 */
	public String selectedCity;
	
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
		String selectedLocations = getIntent().getStringExtra("location_selected");
		nationality = getIntent().getStringExtra("nationality");
		province = getIntent().getStringExtra("province");

		
		// The tree nests nationality items, then a map of province items, then a map of city
		// items. The second cast below takes that innermost map for the matching province.
		HashMap<RegionItem, HashMap> regionMap = RegionLoader.loadRegions(this);
		
		for(RegionItem regionItem : regionMap.keySet()){
			if(regionItem.getCode().equals(nationality)){
				for(Iterator iterator = regionMap.get(regionItem).keySet().iterator(); iterator.hasNext();){
					RegionItem provinceItem = (RegionItem) iterator.next();
					if(provinceItem.getCode()!=null){
						if(provinceItem.getCode().equals(province)){
							cityMap = (HashMap) regionMap.get(regionItem).get(provinceItem);
						}
					}
					else{
						// an entry without a code matches any province
						cityMap = (HashMap) regionMap.get(regionItem).get(provinceItem);
					}
				}
			}
		}
		
		// The earlier selection is space-separated codes. For example, "A B C" with nationality A
		// and province B gives selectedCity "C". "A  C" (two spaces) splits to "A", "" and "C",
		// and the empty middle part passes the check below. A null or one-part selection hides the
		// row.
		String[] locations = selectedLocations == null ? new String[0] : selectedLocations.split(" ");
		if(locations.length >= 2){
			if(locations[0].equals(nationality)){
				if(locations[1].equals(province) || "".equals(locations[1])){
					selectedCity = locations[locations.length-1];
					tvSelectedLocation.setText(lookupName(selectedCity));
				}
				else{
					rlSelectLocationArea.setVisibility(View.GONE);
				}
			}
			else{
				rlSelectLocationArea.setVisibility(View.GONE);
			}
		}
		else{
			rlSelectLocationArea.setVisibility(View.GONE);
		}
		
		// The list is a copy of the city keys in HashMap iteration order, with no sorting applied.
		final RegionAdapter adapter = new RegionAdapter(this, new ArrayList(cityMap.keySet()));
		lvRegionContent.setAdapter(adapter);
		
		lvRegionContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RegionItem city = adapter.getItem(position);
				User user = AppContext.getInstance().loadUser();
				user.setNationality(nationality);
				// A missing province extra is stored as an empty string, the same value the other
				// screens store when there is no province.
				String provinceCode = province;
				if(provinceCode == null){
					provinceCode = "";
				}
				user.setProvince(provinceCode);
				user.setCity(city.getCode());
            	Intent i = new Intent(CitySelectActivity.this, SimpleBackActivity.class);
                i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MINE_DETAIL.getValue());
                i.putExtra("UpdateLocation", 1);
                // CLEAR_TOP returns to an existing SimpleBackActivity in the task, closing the
                // picker screens stacked above it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);    		
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
	}
	
	/**
	 * Linear scan of the city keys by code. It returns the first matching name, or "" when none
	 * matches, which leaves the shortcut row with empty text.
	 */
	private String lookupName(String code){
		for(RegionItem item : cityMap.keySet()){
			if(item.getCode().equals(code)){
				return item.getName();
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
	 * The row stays visible only when initData set selectedCity, so this handler always saves a
	 * city taken from the earlier selection.
	 */
	@OnClick(R.id.select_location_area)
	public void onSelectedAreaClick() {
		User user = AppContext.getInstance().loadUser();
		user.setNationality(nationality);
		user.setProvince(province == null ? "" : province);
		user.setCity(selectedCity);
		Intent i = new Intent(CitySelectActivity.this, SimpleBackActivity.class);
		i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MINE_DETAIL.getValue());
		i.putExtra("UpdateLocation", 1);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);    		
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
