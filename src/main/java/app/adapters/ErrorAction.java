package app.adapters;

import app.pdfdownload.PdfDownloadViewModel;
import io.reactivex.functions.Consumer;

/**
 * Failed PDF save: reported as the view model's download failure. The mode is the one its caller
 * chose.
 */
public final class ErrorAction implements Consumer<Throwable> {
    public final PdfDownloadViewModel viewModel;
    public final int mode;

    public ErrorAction(PdfDownloadViewModel viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public void accept(Throwable throwable) {
        viewModel.onError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
    }
}
