package app.provider.util;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;

import app.util.LogUtils;

import java.util.ArrayList;

public class BatchOperations {

	public static int batchSize = 500;

	/**
	 * Applies a batch of ContentProviderOperations to the app's provider (com.zaltatro.dj.provider) with ArrayList result<br>
	 * Usage example : <code>
		 ArrayList<ContentProviderOperation> ops =
		 new ArrayList<ContentProviderOperation>();
	
		 Builder builder =
		 ContentProviderOperation.newInsert(YourSecondContentProvider
		 .getContentUri(activity));
		 builder.withValueBackReference(for_used_in_next_batch.name(), 0);
	
		 builder.withValues(datas.item(i));
		 ops.add(builder.build());
		 ArrayList<ContentProviderResult> results =
		 BatchOperations.applyBatch2(activity, ops);
		 </code>
	 * 
	 * @param context
	 * @param ops
	 *            List of operations, as explained by exemple above<br>
	 * 
	 * @return ArrayList<ContentProviderResult>
	 */
	public static ArrayList<ContentProviderResult> applyBatch2(Context context, ArrayList<ContentProviderOperation> ops) {
		return applyBatchToAuthority("com.zaltatro.dj.provider", context, ops);
	}

	public static ArrayList<ContentProviderResult> applyBatchToAuthority(String authority, Context context, ArrayList<ContentProviderOperation> ops) {
		ArrayList<ContentProviderResult> result = new ArrayList<ContentProviderResult>();
		try {
			if (null != ops && ops.size() > 0) {
				// split large batches into chunks of batchSize operations
				if (ops.size() > batchSize && batchSize != -1) {
					int len = ops.size();
					int x = len / batchSize + 1;
					for (int i = 0; i < x; i++) {
						ArrayList<ContentProviderOperation> cpops = new ArrayList<ContentProviderOperation>();
						int len2 = batchSize;
						if (x == (i + 1)) {
							len2 = len - batchSize * (x - 1);
						}
						for (int j = batchSize * i; j < (batchSize * i) + len2; j++) {
							cpops.add(ops.get(j));
						}
						result.addAll(BatchOperations.toResultList(context.getContentResolver()
								.applyBatch(authority, cpops)));
					}
				} else {
					result.addAll(BatchOperations.toResultList(context.getContentResolver()
							.applyBatch(authority, ops)));
				}
			}
		} catch (Exception e) {
			LogUtils.handleException(e);
		}
		return result;
	}

	public static ArrayList<ContentProviderResult> toResultList(ContentProviderResult[] results) {
		ArrayList<ContentProviderResult> result = new ArrayList<ContentProviderResult>();
		for (int i = 0; i < results.length; i++) {
			result.add(results[i]);
		}
		return result;
	}
}
