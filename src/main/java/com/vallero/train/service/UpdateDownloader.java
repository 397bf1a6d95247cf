/*
 * Carries a download's URL and name to a worker thread, where run calls NewUpdateService.download
 * off the main thread.
 */
package com.vallero.train.service;

class UpdateDownloader implements Runnable {
  final NewUpdateService service;
  private final String downUrl;
  private final String appName;

  UpdateDownloader(NewUpdateService service, String downUrl, String appName) {
    this.service = service;
    this.downUrl = downUrl;
    this.appName = appName;
  }

  @Override
  public void run() {
    service.download(downUrl, appName);
  }
}
