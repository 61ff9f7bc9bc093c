/*
 * Declares the dependency-injection component tree for the application as nested Dagger components
 * and builder modules. SingletonC is the root. Each builder module names one child subcomponent
 * and binds that child's Builder to a generic Hilt builder interface, so installing the module in
 * a parent makes the child creatable from it. Following those installs gives the tree: SingletonC
 * holds ActivityRetainedC and ServiceC, ActivityRetainedC holds ViewModelC and ActivityC,
 * ActivityC holds FragmentC and ViewC, and FragmentC holds ViewWithFragmentC. A binding installed
 * in a component is visible to all of its descendants and never to its ancestors, and view models
 * are wired in two halves split between ActivityRetainedC and ViewModelC.
 */
package com.ralraria.chessup;

import com.rendaza.chessup.network.RetrofitModule;
import com.zenlavia.chessup.ble.di.BleModule;
import com.ralraria.chessup.analytics.di.AnalyticsModule;
import com.ralraria.chessup.ble.ui.BleViewModel_HiltModules;
import com.ralraria.chessup.ble.ui.firmware.BleFirmwareUpdatesFragment_GeneratedInjector;
import com.ralraria.chessup.ble.ui.firmware.FirmwareUpdatesViewModel_HiltModules;
import com.ralraria.chessup.ble.ui.testing.BoardAutoTestSettingsActivity_GeneratedInjector;
import com.ralraria.chessup.ble.ui.testing.BoardTestViewModel_HiltModules;
import com.ralraria.chessup.common.di.ECORepositoryModule;
import com.ralraria.chessup.common.di.ReleaseLoggingModule;
import com.ralraria.chessup.database.di.DatabaseModule;
import com.ralraria.chessup.di.ApplicationModule;
import com.ralraria.chessup.di.CoroutineScopesModule;
import com.ralraria.chessup.di.DataModule;
import com.ralraria.chessup.di.ResourceModule;
import com.ralraria.chessup.flipper.di.FlipperModule;
import com.ralraria.chessup.game.history.di.GameHistoryInternalModule;
import com.ralraria.chessup.game.history.di.GameHistoryModule;
import com.ralraria.chessup.gamesetup.GameSetupViewModel_HiltModules;
import com.ralraria.chessup.gamesetup.repository.di.GameSetupModule;
import com.ralraria.chessup.incomplete_game.ui.IncompleteGamesViewModel_HiltModules;
import com.ralraria.chessup.invites.BaseRemoteRequestsActivity_GeneratedInjector;
import com.ralraria.chessup.invites.friends.FriendRequestDialog_GeneratedInjector;
import com.ralraria.chessup.invites.friends.FriendRequestViewModel_HiltModules;
import com.ralraria.chessup.invites.game.GameInviteDialog_GeneratedInjector;
import com.ralraria.chessup.invites.game.GameInviteViewModel_HiltModules;
import com.ralraria.chessup.lichess.di.HiltWrapper_LichessModule;
import com.ralraria.chessup.lichess.presentation.LichessLoginViewModel_HiltModules;
import com.ralraria.chessup.navigation.NavHostActivity_GeneratedInjector;
import com.ralraria.chessup.platform.game.di.ChessUpPlatformModule;
import com.ralraria.chessup.platform.ui.friends.FriendsActivity_GeneratedInjector;
import com.ralraria.chessup.platform.ui.friends.FriendsViewModel_HiltModules;
import com.ralraria.chessup.platform.ui.friends.preview.FriendPreviewViewModel_HiltModules;
import com.ralraria.chessup.presentation.board.BoardViewModel_HiltModules;
import com.ralraria.chessup.presentation.board.ChessDotComViewModel_HiltModules;
import com.ralraria.chessup.presentation.game.GameViewModel_HiltModules;
import com.ralraria.chessup.serialization.MoshiModule;
import com.ralraria.chessup.stockfish.di.StockfishModule;
import com.ralraria.chessup.ui.BaseActivity_GeneratedInjector;
import com.ralraria.chessup.ui.BaseBottomSheetDialogFragment_GeneratedInjector;
import com.ralraria.chessup.ui.BaseFragment_GeneratedInjector;
import com.ralraria.chessup.ui.LaunchActivity_GeneratedInjector;
import com.ralraria.chessup.ui.general_settings.GeneralSettingsActivity_GeneratedInjector;
import com.ralraria.chessup.ui.general_settings.GeneralSettingsViewModel_HiltModules;
import com.ralraria.chessup.ui.login.ContinueActivity_GeneratedInjector;
import com.ralraria.chessup.ui.login.ContinueViewModel_HiltModules;
import com.ralraria.chessup.ui.login.LoginActivity_GeneratedInjector;
import com.ralraria.chessup.ui.login.LoginViewModel_HiltModules;
import com.ralraria.chessup.ui.login.PasswordRecoveryActivity_GeneratedInjector;
import com.ralraria.chessup.ui.login.password_recovery.ChangePasswordRecoveryFragment_GeneratedInjector;
import com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryFragment_GeneratedInjector;
import com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryViewModel_HiltModules;
import com.ralraria.chessup.ui.login.password_recovery.RecoveryCodeFragment_GeneratedInjector;
import com.ralraria.chessup.ui.main.MainActivity_GeneratedInjector;
import com.ralraria.chessup.ui.main.ReleaseLoggerActivity_GeneratedInjector;
import com.ralraria.chessup.ui.main.activity.ChessUpActivityFragment_GeneratedInjector;
import com.ralraria.chessup.ui.main.activity.ChessUpActivityViewModel_HiltModules;
import com.ralraria.chessup.ui.main.activity.GameStatisticsActivity_GeneratedInjector;
import com.ralraria.chessup.ui.main.data.MainViewModel_HiltModules;
import com.ralraria.chessup.ui.main.data.ReleaseLoggerViewModel_HiltModules;
import com.ralraria.chessup.ui.main.play.BoardGameHistoryActivity_GeneratedInjector;
import com.ralraria.chessup.ui.main.play.BoardGamesViewModel_HiltModules;
import com.ralraria.chessup.ui.main.play.GameHistoryActivity_GeneratedInjector;
import com.ralraria.chessup.ui.main.play.HistoryFragment_GeneratedInjector;
import com.ralraria.chessup.ui.main.play.PlayFragment_GeneratedInjector;
import com.ralraria.chessup.ui.main.play.PlayViewModel_HiltModules;
import com.ralraria.chessup.ui.settings.ChangePasswordActivity_GeneratedInjector;
import com.ralraria.chessup.ui.settings.ChangePasswordViewModel_HiltModules;
import com.ralraria.chessup.ui.settings.ChessDotComSettingsActivity_GeneratedInjector;
import com.ralraria.chessup.ui.settings.EditProfileActivity_GeneratedInjector;
import com.ralraria.chessup.ui.settings.EditProfileViewModel_HiltModules;
import com.ralraria.chessup.ui.settings.SettingsActivity_GeneratedInjector;
import com.ralraria.chessup.ui.settings.SettingsViewModel_HiltModules;
import com.ralraria.chessup.ui.signup.SignUpActivity_GeneratedInjector;
import com.ralraria.chessup.ui.signup.data.SignUpViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class ChessUpApplication_HiltComponents {
  /**
   * Private so the class acts only as a namespace for the nested components and modules that
   * Dagger reads.
   */
  private ChessUpApplication_HiltComponents() {
  }

  @Component(
      modules = {
          AnalyticsModule.class,
          ApplicationContextModule.class,
          ApplicationModule.class,
          BleModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ChessUpPlatformModule.class,
          CoroutineScopesModule.class,
          DataModule.class,
          DatabaseModule.class,
          ECORepositoryModule.class,
          FlipperModule.class,
          GameHistoryInternalModule.class,
          GameHistoryModule.class,
          com.ralraria.chessup.incomplete_game.GameHistoryModule.class,
          GameSetupModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_LichessModule.class,
          MoshiModule.class,
          ReleaseLoggingModule.class,
          ResourceModule.class,
          RetrofitModule.class,
          StockfishModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ChessUpApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Scoped with ActivityRetainedScoped, so bindings scoped here outlive an activity recreated by a
   * configuration change. Each KeyModule adds its view model's key to the set the Hilt view-model
   * factory checks; a view model must also have its BindsModule in ViewModelC, and the two lists
   * currently name the same view models. ActivityCBuilderModule and ViewModelCBuilderModule make
   * ActivityC and ViewModelC its children. The lifecycle module and the two entry points expose
   * its lifecycle and the activity builder to the component managers.
   */
  @Subcomponent(
      modules = {
          BleViewModel_HiltModules.KeyModule.class,
          BoardGamesViewModel_HiltModules.KeyModule.class,
          BoardTestViewModel_HiltModules.KeyModule.class,
          BoardViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          ChessDotComViewModel_HiltModules.KeyModule.class,
          ChessUpActivityViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ContinueViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          FirmwareUpdatesViewModel_HiltModules.KeyModule.class,
          FriendPreviewViewModel_HiltModules.KeyModule.class,
          FriendRequestViewModel_HiltModules.KeyModule.class,
          FriendsViewModel_HiltModules.KeyModule.class,
          GameInviteViewModel_HiltModules.KeyModule.class,
          GameSetupViewModel_HiltModules.KeyModule.class,
          GameViewModel_HiltModules.KeyModule.class,
          GeneralSettingsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          IncompleteGamesViewModel_HiltModules.KeyModule.class,
          LichessLoginViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          PasswordRecoveryViewModel_HiltModules.KeyModule.class,
          PermissionManagerViewModel_HiltModules.KeyModule.class,
          PlayViewModel_HiltModules.KeyModule.class,
          ReleaseLoggerViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SignUpViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Fetched by the retained-component manager through SingletonC's builder entry point;
    // ActivityRetainedCBuilderModule binds it to ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Direct child of SingletonC that declares no modules of its own, so a service sees only
   * application-wide bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Reached through ServiceComponentManager's entry point on SingletonC and bound by
     * ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          BleViewModel_HiltModules.BindsModule.class,
          BoardGamesViewModel_HiltModules.BindsModule.class,
          BoardTestViewModel_HiltModules.BindsModule.class,
          BoardViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          ChessDotComViewModel_HiltModules.BindsModule.class,
          ChessUpActivityViewModel_HiltModules.BindsModule.class,
          ContinueViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          FirmwareUpdatesViewModel_HiltModules.BindsModule.class,
          FriendPreviewViewModel_HiltModules.BindsModule.class,
          FriendRequestViewModel_HiltModules.BindsModule.class,
          FriendsViewModel_HiltModules.BindsModule.class,
          GameInviteViewModel_HiltModules.BindsModule.class,
          GameSetupViewModel_HiltModules.BindsModule.class,
          GameViewModel_HiltModules.BindsModule.class,
          GeneralSettingsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IncompleteGamesViewModel_HiltModules.BindsModule.class,
          LichessLoginViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PasswordRecoveryViewModel_HiltModules.BindsModule.class,
          PermissionManagerViewModel_HiltModules.BindsModule.class,
          PlayViewModel_HiltModules.BindsModule.class,
          ReleaseLoggerViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SignUpViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Created through ViewModelCBuilderModule installed in ActivityRetainedC, so each view model's
    // component is a child of the retained component and sees its bindings.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Built per activity instance under ActivityRetainedC. Each *_GeneratedInjector interface adds
   * an inject method for one activity type, so an activity class can be injected only if it is
   * listed here. The default view-model factory module and ActivityEntryPoint give activities
   * their Hilt view-model factory. FragmentCBuilderModule and ViewCBuilderModule make FragmentC
   * and ViewC its children, and the fragment and view managers create those through the two
   * builder entry points.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements BoardAutoTestSettingsActivity_GeneratedInjector,
      BaseRemoteRequestsActivity_GeneratedInjector,
      NavHostActivity_GeneratedInjector,
      FriendsActivity_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      LaunchActivity_GeneratedInjector,
      GeneralSettingsActivity_GeneratedInjector,
      ContinueActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      PasswordRecoveryActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ReleaseLoggerActivity_GeneratedInjector,
      GameStatisticsActivity_GeneratedInjector,
      BoardGameHistoryActivity_GeneratedInjector,
      GameHistoryActivity_GeneratedInjector,
      ChangePasswordActivity_GeneratedInjector,
      ChessDotComSettingsActivity_GeneratedInjector,
      EditProfileActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      SignUpActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule; the activity component manager
    // gets it through ActivityRetainedC's ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Declares FragmentC as a child of whichever component installs this module (ActivityC), which
   * makes FragmentC.Builder injectable there.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Exposes the concrete builder under the generic type that Hilt's managers request, so they
     * need no reference to FragmentC itself.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Child of FragmentC, so views created inside a fragment can see fragment bindings. Views built
   * through ViewC sit under ActivityC and do not see them.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound by ViewWithFragmentCBuilderModule, which is installed in FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Built per fragment under ActivityC, so fragments can use activity bindings. Only the fragment
   * and dialog types whose injector interfaces are listed can be injected. FragmentEntryPoint
   * gives them the default view-model factory, and the ViewWithFragment builder entry point lets
   * views inside the fragment get their own child component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BleFirmwareUpdatesFragment_GeneratedInjector,
      FriendRequestDialog_GeneratedInjector,
      GameInviteDialog_GeneratedInjector,
      BaseBottomSheetDialogFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector,
      ChangePasswordRecoveryFragment_GeneratedInjector,
      PasswordRecoveryFragment_GeneratedInjector,
      RecoveryCodeFragment_GeneratedInjector,
      ChessUpActivityFragment_GeneratedInjector,
      HistoryFragment_GeneratedInjector,
      PlayFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule; the fragment manager fetches it
     * through ActivityC's FragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC, which makes ServiceC a direct child of the root rather than of any
   * activity component.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Same bridging as the fragment binding: callers request ServiceComponentBuilder, and Dagger
     * supplies ServiceC's builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC; this link places the whole activity, view-model, fragment and view
   * branch under the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so an ActivityC rebuilt after a configuration change attaches
   * to the same retained parent.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC next to ActivityCBuilderModule, so view models and activities
   * are siblings and a view model cannot see ActivityC bindings.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC; views built with ViewC see activity bindings but not fragment ones.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Component for views not tied to a fragment; it declares no modules, so it only inherits
   * bindings from ActivityC and above.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in FragmentC, adding the deepest level of the tree.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
