/*
 * Builds the search page as one lazy column: the query field first, then, for each result row, a
 * clickable catalog title above a horizontal row of poster cards. The public entry casts the
 * untyped callbacks and runs the private composable with the caller's composer. Typed text stays
 * local and reaches the view model only when the keyboard's search action fires. The results, the
 * error and the last query are read from the view model's flows.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.R

/**
 * The search screen (route search, router branch 16): the query field, and the results as one row
 * per addon catalog. A title opens its detail through [onItem]; a row's title opens the catalog's
 * "see all" grid through [onSeeAll] (catalogId, addonId, type); Back leaves through [onBack].
 */
object SearchScreens {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SearchScreen(
        viewModel: SearchViewModel,
        onItem: Function3<*, *, *, *>,
        onSeeAll: Function3<*, *, *, *>,
        onBack: Function0<*>,
        composer: Composer,
        changed: Int,
    ) {
        // The body is a composable lambda, cast to its (Composer, Int) form so it can be called
        // with the composer that this Java-facing method receives.
        val body: @Composable () -> Unit = {
            Search(viewModel, onItem as (Any?, Any?, Any?) -> Unit, onSeeAll as (Any?, Any?, Any?) -> Unit, onBack as () -> Unit)
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun Search(
        viewModel: SearchViewModel,
        onItem: (Any?, Any?, Any?) -> Unit,
        onSeeAll: (Any?, Any?, Any?) -> Unit,
        onBack: () -> Unit,
    ) {
        // While this composable is shown, Back leaves the screen through onBack.
        BackHandler(onBack = onBack)
        val state by viewModel.uiState.collectAsState()
        val lastQuery by viewModel.query.collectAsState()
        // The field is seeded from the view model's last query and saved across recreation.
        // rememberSaveable ignores later changes to lastQuery, so after the field is first shown,
        // applyCode alone does not change its text.
        var text by rememberSaveable { mutableStateOf(lastQuery) }
        val colors = AppThemeLocals.LocalAppColors.current
        LazyColumn(
            contentPadding = PaddingValues(48.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            modifier = Modifier.fillMaxSize(),
        ) {
            item {
                // Typing only updates the local text. onSearch trims it and submits it, and submit
                // turns a blank query into an error, which is shown here as supporting text.
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    placeholder = { Text(stringResource(R.string.search_placeholder)) },
                    isError = state.error != null,
                    supportingText = state.error?.let { error -> { Text(error) } },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { viewModel.submit(text.trim()) }),
                    modifier = Modifier.fillMaxWidth(0.6f),
                )
            }
            // Each row is keyed by addon, type and catalog id, so it keeps its identity as rows
            // are appended. LazyColumn keys must be unique, so one catalog must not appear twice
            // in state.rows.
            items(state.rows, key = { it.addonId + "_" + it.rawType + "_" + it.catalogId }) { row ->
                Text(
                    row.catalogName + " · " + row.addonName,
                    color = colors.textPrimary,
                    fontSize = 20.sp,
                    modifier = Modifier.clickable { onSeeAll(row.catalogId, row.addonId, row.rawType) },
                )
                LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp), modifier = Modifier.padding(top = 8.dp)) {
                    items(row.items) { item ->
                        Box(Modifier.width(140.dp)) {
                            // The poster gets the row's addon base URL, and a click passes the id,
                            // type and that URL to onItem.
                            PosterCard(PosterCardItem(item.id, item.apiType, item.name, item.poster, row.addonBaseUrl)) {
                                onItem(it.id, it.type, it.addonBaseUrl)
                            }
                        }
                    }
                }
            }
        }
    }
}
