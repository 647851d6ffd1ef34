/*
 * Shows the profile's verification section: a bold heading, then one row for phone and one for
 * email, driven by the VerifyStatusDto this instance was built with. A row gets a click action
 * only while its item is unverified. Tapping phone sets dialog state shared with the caller.
 * Tapping email asks the view model to send a verification email. Because the status is a fixed
 * val, the rows show whatever it held when the instance was built.
 */
package com.allatix.app.ui.buyer.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.allatix.app.data.remote.api.VerifyStatusDto

internal class VerificationStatusContent(
    private val status: VerifyStatusDto,
    private val viewModel: ProfileViewModel,
    private val showPhoneVerifyDialog: MutableState<Boolean>,
    private val state: State<ProfileUiState>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("Verification", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(12.dp))
            VerificationRow(
                "Phone",
                status.phoneVerified,
                if (!status.phoneVerified) remember { { showPhoneVerifyDialog.value = true } } else null
            )
            Spacer(Modifier.height(8.dp))
            // Email verification is only offered when the user has an email address on file
            VerificationRow(
                "Email",
                verified = status.emailVerified,
                onClick = if (!status.emailVerified && state.value.user?.email != null) remember(viewModel) { viewModel::sendEmailVerification } else null
            )
        }
    }
}
