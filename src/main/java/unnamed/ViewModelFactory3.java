/*
 * Creates view models in one of two ways chosen by kind. Kind 0 fetches the application component
 * of a component manager through an entry point and returns a ViewModelImpl built from it and from
 * a ValueWriter3 holding extras, whatever modelClass is. Every other kind builds a view-model
 * component from the SizeSpec payload and a saved-state handle made from extras, then registers 43
 * providers. It resolves modelClass either through its provider or, for classes that have an
 * assisted factory, through the creation callback in extras, and attaches valueHandler3's close to
 * the result.
 */
package unnamed;

import java.io.Closeable;

import kotlin.jvm.functions.Function1;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelFactory3 implements ViewModelFactory {
    /**
     * 0 selects the component-manager path; any other value selects the provider lookup and casts
     * payload to SizeSpec.
     */
    public final int kind;
    public final Object payload;

    public ViewModelFactory3(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        String requestedName;
        ProviderRegistrar registrar;
        switch (kind) {
            case 0:
                ValueWriter3 valueWriter3 = new ValueWriter3();
                // enabled records whether extras were supplied, alongside the extras themselves.
                valueWriter3.enabled = !(extras == null);
                valueWriter3.writer = extras;
                ComponentManager componentManager = (ComponentManager) payload;
                // payload must be a ComponentManager, and the entry-point result must cast to both
                // interfaces, or ClassCastException is thrown.
                AppComponent singletonComponent = ((AppComponent) (EntryPointAccess) EntryPointLookup.getEntryPoint(componentManager, EntryPointAccess.class)).component;
                return new ViewModelImpl(new ViewModelComponentBuilder(singletonComponent), valueWriter3);
            default:
                ValueHandler3 valueHandler3 = new ValueHandler3();
                Class<ViewModelEntryPoint> entryPointClass = ViewModelEntryPoint.class;
                SizeSpec sizeSpec = (SizeSpec) payload;
                // Created once per create call and passed into the component built next.
                StateHandle savedStateHandle = RememberedState.createSavedStateHandle(extras);
                Object appComponent = sizeSpec.appComponent;
                Object builder = sizeSpec.builder;
                ViewModelComponentImpl componentImpl = new ViewModelComponentImpl((AppComponent) appComponent, (ViewModelComponentBuilder) builder, savedStateHandle);
                // The component is obtained through the ViewModelEntryPoint interface, then cast
                // back to ViewModelComponentImpl so its provider fields can be read.
                ViewModelComponentImpl viewModelComponent = (ViewModelComponentImpl) (ViewModelEntryPoint) ColorPrimitivesKt.createComponent(entryPointClass, componentImpl);
                // Throws NullPointerException if createComponent returned null, before any
                // provider field is read.
                viewModelComponent.getClass();

                // The expected size, 43, matches the 43 put calls that follow.
                ArgumentChecks.checkNonnegative(43, "expectedSize");
                // Keys are the names of the view model classes.
                registrar = new ProviderRegistrar(43);
                int settingsKey = SettingsKeyHolder.keyId;
                registrar.put("p5", viewModelComponent.settingsViewModelProvider);
                int addonKey = AddonKeyHolder.keyId;
                registrar.put("kb", viewModelComponent.addonServiceProvider);
                int stateKey = RememberedState.keyId;
                registrar.put("nd", viewModelComponent.settingsViewModel2Provider);
                int ambientKey = AmbientKeyHolder.keyId;
                registrar.put("ze", viewModelComponent.ambientModeViewModelProvider);
                int elementKey = ElementKeyHolder.keyId;
                registrar.put("ef", viewModelComponent.elementSerializerProvider);
                int searchKey = SearchKeyHolder.keyId;
                registrar.put("gr", viewModelComponent.searchDispatcherProvider);
                registrar.put("ql0", viewModelComponent.personDetailRequestProvider);
                registrar.put("sm0", viewModelComponent.layoutViewModelProvider);
                registrar.put("lx0", viewModelComponent.tmdbCollectionViewModelProvider);
                registrar.put("hy0", viewModelComponent.collectionsViewModelProvider);
                registrar.put("el1", viewModelComponent.debridAuthViewModelProvider);
                registrar.put("om1", viewModelComponent.profileSourceProvider);
                registrar.put("wa2", viewModelComponent.screenHelperProvider);
                registrar.put("xa2", viewModelComponent.experienceModeViewModelProvider);
                registrar.put("nj2", viewModelComponent.detailsViewModelProvider);
                registrar.put("ly2", viewModelComponent.homeViewModelProvider);
                registrar.put("gm3", viewModelComponent.homeSettingsViewModelProvider);
                registrar.put("cu3", viewModelComponent.libraryFilterViewModelProvider);
                registrar.put("nv3", viewModelComponent.libraryViewModelProvider);
                registrar.put("a54", viewModelComponent.accountViewModelProvider);
                registrar.put("ti4", viewModelComponent.reviewHolderProvider);
                registrar.put("rm4", viewModelComponent.reactiveStateViewModelProvider);
                registrar.put("mv4", viewModelComponent.progressPolicyProvider);
                registrar.put("yu5", viewModelComponent.settingsPreferencesViewModelProvider);
                registrar.put("i16", viewModelComponent.streamsViewModelProvider);
                registrar.put("d36", viewModelComponent.torrentBufferControllerProvider);
                registrar.put("rh6", viewModelComponent.playerViewModel2Provider);
                registrar.put("bk6", viewModelComponent.buttonStateProvider);
                registrar.put("nn6", viewModelComponent.controllerBindingProvider);
                registrar.put("st6", viewModelComponent.profileSwitchControllerProvider);
                registrar.put("ev6", viewModelComponent.settingsRootViewModelProvider);
                registrar.put("mf7", viewModelComponent.searchViewModelProvider);
                registrar.put("zj7", viewModelComponent.catalogRowViewModelProvider);
                registrar.put("fk7", viewModelComponent.feedKeyProvider);
                registrar.put("vz7", viewModelComponent.stateOwner2Provider);
                registrar.put("hg8", viewModelComponent.playbackSessionProvider);
                registrar.put("bn8", viewModelComponent.membershipViewModelProvider);
                registrar.put("hx8", viewModelComponent.themeViewModelProvider);
                registrar.put("lz8", viewModelComponent.setStateOwnerProvider);
                registrar.put("s19", viewModelComponent.settingsState3Provider);
                registrar.put("j69", viewModelComponent.featureHolderProvider);
                registrar.put("mg9", viewModelComponent.watchNextViewModelProvider);
                registrar.put("gp9", viewModelComponent.updatePackageProvider);
                ProviderMap map = registrar.build(true);

                // Checked before the name lookup, so a null class fails with this message rather
                // than with a NullPointerException in getName.
                if (modelClass == null) {
                    throw new IllegalArgumentException("Key must be a class");
                }
                requestedName = modelClass.getName();
                // A missing provider is not an error yet; whether it matters depends on the
                // assisted-factory check below.
                InstanceProvider provider = (InstanceProvider) map.get(requestedName);
                // extras is dereferenced here, so this branch needs non-null extras; the callback
                // itself may be absent.
                Function1 function1 = (Function1) extras.get(ViewModelFactoryHolder.CREATION_CALLBACK_KEY);

                ((ViewModelEntryPoint) ColorPrimitivesKt.createComponent(ViewModelEntryPoint.class, componentImpl)).getClass();
                // Assisted factories are keyed by the Class object, whereas providers are keyed by
                // its name.
                Object obj2 = ProviderMap.ASSISTED_FACTORIES.get(modelClass);

                ViewModel resultVm;

                // There are four outcomes. Without an assisted factory, the class needs a provider
                // and must not receive a callback; with one, it needs a callback and must not also
                // have a provider. For example, a class with a provider and no callback reaches
                // provider.get(), and one with a factory and a callback reaches function1.invoke.
                if (obj2 == null) {
                    if (function1 != null) {
                        throw new IllegalStateException(HashUtils.formatClassMessage(modelClass,
                                new StringBuilder("Found creation callback but class "),
                                " does not have an assisted factory specified in @HiltViewModel."));
                    }
                    if (provider == null) {
                        throw new IllegalStateException(HashUtils.formatClassMessage(modelClass,
                                new StringBuilder("Expected the @HiltViewModel-annotated class "),
                                " to be available in the multi-binding of @HiltViewModelMap but none was found."));
                    }
                    resultVm = (ViewModel) provider.get();
                } else {
                    // Being present in both maps is treated as an internal inconsistency, hence an
                    // AssertionError rather than an IllegalStateException.
                    if (provider != null) {
                        throw new AssertionError(HashUtils.formatClassMessage(modelClass,
                                new StringBuilder("Found the @HiltViewModel-annotated class "),
                                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."));
                    }
                    if (function1 == null) {
                        throw new IllegalStateException(HashUtils.formatClassMessage(modelClass,
                                new StringBuilder("Found @HiltViewModel-annotated class "),
                                " using @AssistedInject but no creation callback was provided in CreationExtras."));
                    }
                    // The callback receives the assisted factory and must return a ViewModel, or
                    // the cast fails.
                    resultVm = (ViewModel) function1.invoke(obj2);
                }

                // Registers valueHandler3's close so that it runs when the view model is cleared;
                // a fresh handler is created on each create call.
                resultVm.addCloseable((Closeable) valueHandler3::close);
                return resultVm;
        }
    }
}
