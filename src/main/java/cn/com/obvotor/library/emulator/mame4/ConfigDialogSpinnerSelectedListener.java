/*
 * Writes one button's mapping to the preferences helper whenever its spinner selection changes.
 * The type string given at construction picks which of the four stored settings to update, and the
 * selected position picks the value.
 */
package cn.com.obvotor.library.emulator.mame4;

import android.view.View;
import android.widget.AdapterView;

class ConfigDialogSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

	/**
	 * Compared with equals against the four type strings that ConfigDialog passes; any other
	 * string makes onItemSelected write nothing.
	 */
	String mType = "";
	
	final ConfigDialog dialog;

	ConfigDialogSpinnerSelectedListener(ConfigDialog dialog,String string) {
		this.dialog = dialog;
		mType = string;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Positions 0, 1, 2 and 3 map to A_VALUE, B_VALUE, X_VALUE and Y_VALUE. For example,
		// picking position 2 on the A spinner stores X_VALUE as config A. Positions outside 0 to 3
		// change nothing.
		if (mType.equals("PRE_BUTTON_A"))
		{
			if(position==0)
			{
				dialog.mm.getPrefsHelper().setConfigA(IController.A_VALUE);
			}
			if(position==1)
			{
				dialog.mm.getPrefsHelper().setConfigA(IController.B_VALUE);
			}
			if(position==2)
			{
				dialog.mm.getPrefsHelper().setConfigA(IController.X_VALUE);
			}
			if(position==3)
			{
				dialog.mm.getPrefsHelper().setConfigA(IController.Y_VALUE);
			}
		}
		if (mType.equals("PRE_BUTTON_B"))
		{
			if(position==0)
			{
				dialog.mm.getPrefsHelper().setConfigB(IController.A_VALUE);
			}
			if(position==1)
			{
				dialog.mm.getPrefsHelper().setConfigB(IController.B_VALUE);
			}
			if(position==2)
			{
				dialog.mm.getPrefsHelper().setConfigB(IController.X_VALUE);
			}
			if(position==3)
			{
				dialog.mm.getPrefsHelper().setConfigB(IController.Y_VALUE);
			}
		}
		if (mType.equals("PRE_BUTTON_X"))
		{
			if(position==0)
			{
				dialog.mm.getPrefsHelper().setConfigX(IController.A_VALUE);
			}
			if(position==1)
			{
				dialog.mm.getPrefsHelper().setConfigX(IController.B_VALUE);
			}
			if(position==2)
			{
				dialog.mm.getPrefsHelper().setConfigX(IController.X_VALUE);
			}
			if(position==3)
			{
				dialog.mm.getPrefsHelper().setConfigX(IController.Y_VALUE);
			}
		}
		if (mType.equals("PRE_BUTTON_Y"))
		{
			if(position==0)
			{
				dialog.mm.getPrefsHelper().setConfigY(IController.A_VALUE);
			}
			if(position==1)
			{
				dialog.mm.getPrefsHelper().setConfigY(IController.B_VALUE);
			}
			if(position==2)
			{
				dialog.mm.getPrefsHelper().setConfigY(IController.X_VALUE);
			}
			if(position==3)
			{
				dialog.mm.getPrefsHelper().setConfigY(IController.Y_VALUE);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
