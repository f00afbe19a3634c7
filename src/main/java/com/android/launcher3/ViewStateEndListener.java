/*
 * When its animation ends or is cancelled, asks the launcher's folder manager to set the given
 * folder's state to 0.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ViewStateEndListener extends AnimatorListenerAdapter {
   final LauncherTransitionController controller;

   private final FolderInfo folderInfo;

   ViewStateEndListener(LauncherTransitionController controller, FolderInfo folderInfo) {
      super();
      this.controller = controller;
      this.folderInfo = folderInfo;
   }

   public void onAnimationEnd(Animator animation) {
       this.controller.launcher.getFolderManager().updateFolderState(this.folderInfo, 0);
   }
}
