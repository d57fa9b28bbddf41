/*
 * Creates the crop image presenter by handing a FileController, fetched from its provider on each
 * get(), to PresenterModule. The static method performs the module call and the null check, and
 * callers that already hold a FileController can use it directly.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.interfaces.FileController;
import com.garvatro.citibike.ui.menu.cropimage.CropImageMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCropImagePresenterFactory implements Factory<CropImageMVP.Presenter> {
  private final PresenterModule module;

  private final Provider<FileController> fileControllerProvider;

  public PresenterModule_ProvideCropImagePresenterFactory(PresenterModule module,
      Provider<FileController> fileControllerProvider) {
    this.module = module;
    this.fileControllerProvider = fileControllerProvider;
  }

  @Override
  public CropImageMVP.Presenter get() {
    // The file controller is looked up anew on every call before the module runs.
    return provideCropImagePresenter(module, fileControllerProvider.get());
  }

  public static PresenterModule_ProvideCropImagePresenterFactory create(PresenterModule module,
      Provider<FileController> fileControllerProvider) {
    return new PresenterModule_ProvideCropImagePresenterFactory(module, fileControllerProvider);
  }

  public static CropImageMVP.Presenter provideCropImagePresenter(PresenterModule instance,
      FileController fileController) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCropImagePresenter(fileController));
  }
}
