package app.actions;

import app.pdfdownload.PdfDownloadViewModel;
import io.reactivex.functions.Consumer;

/**
 * Saved PDF: hands the written file's path on to the view model, which publishes it.
 */
public final class SuccessAction implements Consumer<String> {
    public final PdfDownloadViewModel viewModel;

    public SuccessAction(PdfDownloadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(String path) {
        viewModel.onResult(viewModel.defaultFileName, path);
    }
}
