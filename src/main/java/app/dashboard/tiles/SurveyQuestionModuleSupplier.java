package app.dashboard.tiles;

import app.function.Function0;
import app.lambda.LambdaBase;

public final class SurveyQuestionModuleSupplier
  extends LambdaBase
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
      // Creates a new empty module on each invoke. The delegate's lazy keeps the first one.
      return new SurveyQuestionDelegate.SurveyQuestionModule();
    }
}
