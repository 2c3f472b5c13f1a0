/*
 * Kotlin Function0 whose invoke returns a new, empty SurveyQuestionDelegate.SurveyQuestionModule;
 * its shared INSTANCE is the factory that SurveyQuestionDelegate hands to LazyKt.lazy.
 */
package app.dashboard.tiles;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SurveyQuestionModuleSupplier
  extends Lambda
  implements Function0
{
    public static final SurveyQuestionModuleSupplier INSTANCE = new SurveyQuestionModuleSupplier();
    
    public SurveyQuestionModuleSupplier()
    {
      super(0);
    }
    
    @Override
    public Object invoke()
    {
      return new SurveyQuestionDelegate.SurveyQuestionModule();
    }
}
