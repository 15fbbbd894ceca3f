/*
 * Builds the emulator's pop-up dialogs (exit confirmation, options menu, config) for an
 * EmulatorAct host and keeps them in step with the emulator's run state. The host calls
 * prepareDialog before showing a dialog, which pauses the emulator and records the id in the
 * static savedDialog. Button, item and cancel handlers, and removeDialogs, resume the emulator and
 * set savedDialog back to DIALOG_NONE. The last dialog built by createDialog is kept in a field
 * that getCurDialog returns.
 */
package cn.com.obvotor.library.emulator.mame4.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import cn.com.obvotor.library.emulator.EmulatorAct;
import cn.com.obvotor.library.emulator.R;
import cn.com.obvotor.library.emulator.mame4.ConfigDialog;
import cn.com.obvotor.library.emulator.mame4.Mame4;
import cn.com.obvotor.library.emulator.mame4.NativeApp;

public class DialogHelper
{
  /**
   * Value savedDialog holds when no dialog is showing or pending.
   */
  public final static int DIALOG_NONE = -1;
  public final static int DIALOG_EXIT = 1;
  public final static int DIALOG_OPTIONS = 2;
  public final static int DIALOG_EMU_RESTART = 3;
  public final static int DIALOG_CONFIG = 4;  

  /**
   * Static, so one value is shared by every DialogHelper instance; it is set by prepareDialog and
   * cleared by the dismiss handlers and removeDialogs.
   */
  public static int savedDialog = DIALOG_NONE;
    
  EmulatorAct mm = null;
  public DialogHelper(EmulatorAct mm) {
    this.mm = mm;
  }
  private Dialog dialog = null;

  /**
   * The switch builds a new AlertDialog for the exit and options ids and stores it in the dialog
   * field before returning it. For DIALOG_CONFIG it hands off to ConfigDialog and leaves the field
   * unchanged, so the return value is whichever dialog was built last, or null.
   */
  public Dialog createDialog(int id) {
    
    AlertDialog.Builder builder = new AlertDialog.Builder(mm);

    switch(id) {
    case DIALOG_EXIT: 
          builder.setMessage(mm.getString(R.string.dialog_make_sure))
                 .setCancelable(false)
                 .setPositiveButton(mm.getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                savedDialog = DIALOG_NONE;
                // Yes ends the whole app process at once, so there is no resume or dialog removal
                // on this path.
                android.os.Process.killProcess(android.os.Process.myPid());
              }
          })
                 .setNegativeButton(mm.getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // No undoes the pause from prepareDialog; removing the dialog makes the host
                // rebuild it through createDialog the next time.
                mm.getEmulator().resume();
                savedDialog = DIALOG_NONE;
                mm.removeDialog(DIALOG_EXIT);
              }
          });
          dialog = builder.create();
          break;
    
        case DIALOG_OPTIONS:
          String load = mm.getString(R.string.dialog_load); 
          String save = mm.getString(R.string.dialog_save);
          String net = mm.getString(R.string.dialog_net);
          String config = mm.getString(R.string.dialog_config);
          
          CharSequence items[] = {load, save, net, config};
          CharSequence items2[] = {net, config};           
          
          // outside MAME the load/save entries are hidden, so indices shift by two
          final int offset = Mame4.isInMAME() ? 0 : 2;
          
          builder.setCancelable(true);
          builder.setItems( Mame4.isInMAME() ? items : items2, 
              new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                        // Worked example: outside MAME offset is 2 and only {net, config} are
                        // listed, so a tap on 0 matches 2-offset (net play) and a tap on 1 matches
                        // 3-offset (config). Inside MAME offset is 0 and indices 0 to 3 map
                        // straight onto load, save, net, config.
                        if(item == 0 && offset == 0) { 
                          // load state
                          NativeApp.setValue(18, 0, 1);
                          mm.getEmulator().resume();
                        }
                        else if(item == 1 && offset == 0) {
                          // save state
                          NativeApp.setValue(17, 0, 1);
                          mm.getEmulator().resume();
                        }
                        else if (item == 2-offset) {
                          // The net play and config branches do not resume the emulator here; only
                          // load and save do.
                          mm.getNetPlay().createDialog();
                }
                        else if (item == 3-offset) {
                          createDialog(DIALOG_CONFIG);
                }
              // Runs for every item, so the options dialog is always dropped and savedDialog
              // cleared after any choice.
              savedDialog = DIALOG_NONE;           
              mm.removeDialog(DIALOG_OPTIONS);              
            }
          });
          // The dialog is cancelable, so back or an outside tap lands here and resumes the
          // emulator instead of leaving it paused.
          builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
              savedDialog = DIALOG_NONE;
              mm.getEmulator().resume();
            }
          });          
          dialog = builder.create();
          break;
        case DIALOG_CONFIG:
          new ConfigDialog(mm).createDialog();
          break;
        // Any other id, including DIALOG_EMU_RESTART, yields null.
        default:
          dialog = null;
    }
    
    return dialog;
  }

  public Dialog getCurDialog() { return dialog; }
  
  /**
   * Every known id pauses the emulator. DIALOG_EMU_RESTART is the only one that does not record
   * itself in savedDialog.
   */
  public void prepareDialog(int id, Dialog dialog) {
    if(id == DIALOG_EXIT) { 
      mm.getEmulator().pause();
      savedDialog = DIALOG_EXIT;
    }
    else if (id == DIALOG_OPTIONS) {
      mm.getEmulator().pause();
      savedDialog = DIALOG_OPTIONS;
    } else if(id == DIALOG_EMU_RESTART) {
      mm.getEmulator().pause();
    }
    else if(id == DIALOG_CONFIG) {
      savedDialog = DIALOG_CONFIG;
      mm.getEmulator().pause();
    }
  }
  
  /**
   * Resumes the emulator and clears savedDialog whether or not any dialog was open.
   */
  public void removeDialogs() {
    mm.removeDialog(DIALOG_EXIT);
    mm.removeDialog(DIALOG_OPTIONS);
    mm.removeDialog(DIALOG_EMU_RESTART);
    mm.removeDialog(DIALOG_CONFIG);
    mm.getEmulator().resume();
    savedDialog = DIALOG_NONE;
  }
}
