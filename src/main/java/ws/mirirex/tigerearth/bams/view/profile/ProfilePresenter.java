/*
 * Sends one profile field change to the Node profile service and copies the value the server
 * accepted into the user preferences. uploadProfile first disposes any earlier subscription, so
 * only the latest request reports back. It then calls onStart, runs the request on the IO
 * scheduler and delivers results on the main thread. The caller hears back through onResponse,
 * onFail or onError.
 */
package ws.mirirex.tigerearth.bams.view.profile;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.body.UploadProfile;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UploadProfileResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;

public class ProfilePresenter {
	/**
	 * Subscription of the latest upload, kept so the next call can cancel it.
	 */
	private Disposable mDisposable = null;

	public void uploadProfile(Context context, final UploadProfile uploadProfile, final ListenerResponse.uploadProfile listenerResponse) {
		if (this.mDisposable != null) {
			this.mDisposable.dispose();
		}
		listenerResponse.onStart();
		this.mDisposable = APIClientNode.getApiInstance(context, PreferencesData.user(context).port_profile()).pdaProfileUploadNode(uploadProfile)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableObserver<List<UploadProfileResponse>>() {
					@Override
					public void onNext(List<UploadProfileResponse> listNode) {
						// Only the first list element and its first data entry are read.
						SharedPreferences.Editor editor = context.getSharedPreferences("bamsTest.PREFERENCE_USER", Context.MODE_PRIVATE).edit();
						if (Objects.equals(listNode.get(0).status, "1")) {
							// data_type selects which returned field is copied; an empty value is
							// skipped so the stored one stays, and an unlisted type writes nothing
							// but still reports success.
							switch (uploadProfile.getData_type()) {
								case "userimg":
									if (!listNode.get(0).data.get(0).userimg.isEmpty()) {
										editor.putString("bamsTest.userimg", listNode.get(0).data.get(0).userimg);
									}
									break;
								case "firstname":
									if (!listNode.get(0).data.get(0).firstname.isEmpty()) {
										editor.putString("bamsTest.firstname", listNode.get(0).data.get(0).firstname);
									}
									break;
								case "lastname":
									if (!listNode.get(0).data.get(0).lastname.isEmpty()) {
										editor.putString("bamsTest.lastname", listNode.get(0).data.get(0).lastname);
									}
									break;
								case "usertel":
									if (!listNode.get(0).data.get(0).usertel.isEmpty()) {
										editor.putString("bamsTest.usertel", listNode.get(0).data.get(0).usertel);
									}
									break;
								case "useremail":
									if (!listNode.get(0).data.get(0).useremail.isEmpty()) {
										editor.putString("bamsTest.userEmail", listNode.get(0).data.get(0).useremail);
									}
									break;
								case "password":
									if (!listNode.get(0).data.get(0).password.isEmpty()) {
										editor.putString("bamsTest.Password", listNode.get(0).data.get(0).password);
									}
									break;
							}
							editor.apply();
							listenerResponse.onResponse(listNode);
						} else {
							// A rejected change reports the raw status, e.g. a status of 2 gives
							// "status:2".
							listenerResponse.onFail("status:" + listNode.get(0).status);
						}
					}

					@Override
					public void onError(Throwable e) {
						// Transport and parsing errors pass only the exception message.
						listenerResponse.onError(e.getMessage());
					}

					@Override
					public void onComplete() {
					}
				});
	}
}
