/*
 * Runnable that, when run, logs the upgrade marker and shows PJVersionUpdate's dialog using the
 * update log, download URL and force flag of the bean given at construction.
 */
package com.fennelia.sdk.plugin;

import com.fennelia.sdk.YHLogger;
import com.fennelia.sdk.bean.PJVersionUpdateBean;

final class VersionUpdateTask
  implements Runnable
{
  private final PJVersionUpdateBean bean;

  VersionUpdateTask(PJVersionUpdateBean bean)
  {
    this.bean = bean;
  }

  @Override
  public final void run()
  {
    YHLogger.getInstance().setTesting(4086, 3, "-----------执行升级-----------");
    PJVersionUpdate.showUpdateDialog(this.bean.getUpdateLog(), this.bean.getDownloadUrl(), this.bean.getIsForce());
  }
}
