/*
 * Shows a dialog with four spinners, one per face button, each preselected from the value stored
 * in the activity's preferences helper. Picking an item writes the new value back through
 * ConfigDialogSpinnerSelectedListener. Call createDialog to build and show it. Closing it by
 * cancel or dismiss makes Mame4Handler reload the button config and resumes the emulator.
 */
package cn.com.obvotor.library.emulator.mame4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Spinner;

import cn.com.obvotor.library.emulator.EmulatorAct;
import cn.com.obvotor.library.emulator.R;

import java.util.ArrayList;

public class ConfigDialog implements DialogInterface.OnCancelListener,DialogInterface.OnDismissListener
{

	private Dialog configDlg = null;
	
	/**
	 * Package-visible so the spinner listeners can reach the preferences helper through it.
	 */
	EmulatorAct mm = null;

	private Spinner configA;

	private Spinner configB;

	private Spinner configX;

	private Spinner configY;
	
	private ArrayList<Integer> valueList;
	
	private ArrayList<Spinner> spinnerList;
	
	public ConfigDialog(EmulatorAct mm)
	{
		this.mm = mm;
		configDlg = new Dialog(mm);
		valueList = new ArrayList<Integer>();
		spinnerList = new ArrayList<Spinner>();
	}
	
	private void init()
	{
		configA = (Spinner)configDlg.findViewById(R.id.choice_a);
		configB = (Spinner)configDlg.findViewById(R.id.choice_b);
		configX = (Spinner)configDlg.findViewById(R.id.choice_x);
		configY = (Spinner)configDlg.findViewById(R.id.choice_y);
		configA.setOnItemSelectedListener(new ConfigDialogSpinnerSelectedListener(this,"PRE_BUTTON_A"));
		configB.setOnItemSelectedListener(new ConfigDialogSpinnerSelectedListener(this,"PRE_BUTTON_B"));
		configX.setOnItemSelectedListener(new ConfigDialogSpinnerSelectedListener(this,"PRE_BUTTON_X"));
		configY.setOnItemSelectedListener(new ConfigDialogSpinnerSelectedListener(this,"PRE_BUTTON_Y"));
		spinnerList.add(configA);
		spinnerList.add(configB);
		spinnerList.add(configX);
		spinnerList.add(configY);
		valueList.add(mm.getPrefsHelper().getConfigA());
		valueList.add(mm.getPrefsHelper().getConfigB());
		valueList.add(mm.getPrefsHelper().getConfigX());
		valueList.add(mm.getPrefsHelper().getConfigY());
		// Spinner positions 0 to 3 stand for A, B, X and Y, the same order the listener uses to
		// turn a position back into a value. A stored value that matches none of the four leaves
		// that spinner at its default position.
		for(int i = 0;i<valueList.size();i++)
		{
			int value = valueList.get(i);
			for(int j = 0;j<spinnerList.size();j++)
			{
				Spinner spinner = spinnerList.get(i);
				if(value==IController.A_VALUE)
				{
					spinner.setSelection(0);
				}
				if(value==IController.B_VALUE)
				{
					spinner.setSelection(1);
				}
				if(value==IController.X_VALUE)
				{
					spinner.setSelection(2);
				}
				if(value==IController.Y_VALUE)
				{
					spinner.setSelection(3);
				}
			}
		}
	}
	
	public void createDialog()
	{
		// requestWindowFeature has to be called before setContentView, so the title bar is removed
		// first.
		configDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		configDlg.setContentView(R.layout.dialog_config);
		configDlg.setCancelable(true);
		configDlg.setOnDismissListener(this);
        configDlg.setOnCancelListener(this);
		// init runs after setContentView because findViewById only finds the spinners once the
		// layout is in the dialog.
		init();
		configDlg.show();
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Reloads the mapping so the choices made in the dialog take effect, then restarts the
		// emulator.
		Mame4Handler.reLoadButtonConfig();
		mm.getEmulator().resume();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		Mame4Handler.reLoadButtonConfig();
		mm.getEmulator().resume();
	}
}
