/*
 * Maps each app server call to a Retrofit 1 method, whose annotations set the verb, the path and
 * where each argument travels: @Path fills a URL segment, @Query the query string, @Field a form
 * body (which needs @FormUrlEncoded), and @Body a JSON body. Every reply is parsed into
 * GenericResponse, with a status and a payload typed by the generic argument; a wildcard payload
 * means no payload class is given. Paged calls take the next_page cursor from the previous page as
 * their page argument. Paths mix the v2, v3 and v4 prefixes endpoint by endpoint, so each must be
 * kept exactly as written.
 */
package com.norratia.app.server.client;

import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.BatchExperimentParametersRequest;
import com.norratia.app.server.model.BatchExperimentParametersResponse;
import com.norratia.app.server.model.BatchGameFollowResponse;
import com.norratia.app.server.model.CardList;
import com.norratia.app.server.model.Comment;
import com.norratia.app.server.model.CommentList;
import com.norratia.app.server.model.DiscoverFeed;
import com.norratia.app.server.model.DonateResponse;
import com.norratia.app.server.model.FeedType;
import com.norratia.app.server.model.FollowResponse;
import com.norratia.app.server.model.FollowType;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.Group;
import com.norratia.app.server.model.PaginatedGameList;
import com.norratia.app.server.model.PaginatedUserList;
import com.norratia.app.server.model.PaginatedVideoList;
import com.norratia.app.server.model.PushNotificationSettings;
import com.norratia.app.server.model.ReserveVideoEntity;
import com.norratia.app.server.model.ReserveVideoResponse;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.StreamMessage;
import com.norratia.app.server.model.StreamMessageList;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.UserErrorCode;
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.VideoUploadedEntity;
import com.norratia.app.server.model.streaming.StreamKey;

import java.util.Set;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit interface for the app API. Methods taking a Callback return at once and report through
 * it; the two returning GenericResponse block the calling thread until the request finishes.
 */
public interface AppServer {

    /**
     * The value to check is the single query parameter; the reply is typed with UserErrorCode.
     */
    @GET("/app/v3/account/username/validate")
    void validateUsername(@Query("username") String username, Callback<GenericResponse<UserErrorCode>> callback);

    /**
     * Like validateUsername, the value goes in the query string, URL-encoded by Retrofit, and the
     * reply is typed with UserErrorCode.
     */
    @GET("/app/v3/account/password/validate")
    void validatePassword(@Query("password") String password, Callback<GenericResponse<UserErrorCode>> callback);

    /**
     * Same shape as the two checks above; only the path and the parameter name differ.
     */
    @GET("/app/v3/account/email/validate")
    void validateEmail(@Query("email") String email, Callback<GenericResponse<UserErrorCode>> callback);

    /**
     * All three values go as form fields in the POST body rather than the URL; the reply is the
     * new Account, including its token field.
     */
    @FormUrlEncoded
    @POST("/app/v3/account/create")
    void createProfile(@Field("username") String username, @Field("email") String email, @Field("password") String password, Callback<GenericResponse<Account>> callback);

    /**
     * Credentials travel in the form body; the reply is the same Account shape that createProfile
     * returns.
     */
    @FormUrlEncoded
    @POST("/app/v3/account/login")
    void login(@Field("username") String username, @Field("password") String password, Callback<GenericResponse<Account>> callback);

    /**
     * No id is passed in the path, query or body; this is a v4 read next to the v3 account writes.
     */
    @GET("/app/v4/account")
    void getAccount(Callback<GenericResponse<Account>> callback);

    /**
     * The user id goes in the path and the redirect value as a form field.
     */
    @FormUrlEncoded
    @POST("/app/v4/users/{userId}/donate")
    void donate(@Path("userId") String userId, @Field("redirect") String redirect, Callback<GenericResponse<DonateResponse>> callback);

    /**
     * A POST with no body; the payload type is a wildcard, so the reply gives a status and no
     * typed payload.
     */
    @POST("/app/v3/account/logout")
    void logout(Callback<GenericResponse<?>> callback);

    /**
     * All seven flags are primitives and always sent, so changing one setting means passing the
     * current values of the other six.
     */
    @FormUrlEncoded
    @POST("/app/v4/account/settings/set")
    void setPushNotificationSettings(@Field("push_comments") boolean pushComments, @Field("push_follows") boolean pushFollows, @Field("push_likes") boolean pushLikes, @Field("push_chat") boolean pushChat, @Field("push_mentions") boolean pushMentions, @Field("push_reshares") boolean pushReshares, @Field("push_interact_video") boolean pushInteractVideo, Callback<GenericResponse<?>> callback);

    /**
     * The reply's fields end in _enabled, unlike the push_* form field names that
     * setPushNotificationSettings sends.
     */
    @GET("/app/v4/account/settings")
    void getPushNotificationSettings(Callback<GenericResponse<PushNotificationSettings>> callback);

    /**
     * A single form field; setEmail and setPassword below share this shape.
     */
    @FormUrlEncoded
    @POST("/app/v3/account/tagline/set")
    void setTagline(@Field("tagline") String tagline, Callback<GenericResponse<?>> callback);

    @FormUrlEncoded
    @POST("/app/v3/account/email/set")
    void setEmail(@Field("email") String email, Callback<GenericResponse<?>> callback);

    /**
     * Here the password goes in the form body, whereas validatePassword sends it in the query
     * string.
     */
    @FormUrlEncoded
    @POST("/app/v3/account/password/set")
    void setPassword(@Field("password") String password, Callback<GenericResponse<?>> callback);

    /**
     * A POST with no body; the reply is typed with UserErrorCode, like the validate calls.
     */
    @POST("/app/v3/account/email/sendverification")
    void sendVerificationEmail(Callback<GenericResponse<UserErrorCode>> callback);

    /**
     * The account is named by the username form field, not by email.
     */
    @FormUrlEncoded
    @POST("/app/v3/account/password/reset")
    void resetPassword(@Field("username") String username, Callback<GenericResponse<?>> callback);

    /**
     * videoId is placed in the path, so Retrofit URL-encodes it; the reply is a single Video.
     */
    @GET("/app/v3/videos/{videoId}")
    void getVideoInfo(@Path("videoId") String videoId, Callback<GenericResponse<Video>> callback);

    /**
     * Same path as getVideoInfo; only the DELETE verb differs.
     */
    @DELETE("/app/v3/videos/{videoId}")
    void deleteVideo(@Path("videoId") String videoId, Callback<GenericResponse<?>> callback);

    /**
     * A body-less POST; undoing it is a separate unlike path, not a DELETE on this one.
     */
    @POST("/app/v3/videos/{videoId}/like")
    void likeVideo(@Path("videoId") String videoId, Callback<GenericResponse<?>> callback);

    @POST("/app/v3/videos/{videoId}/unlike")
    void unlikeVideo(@Path("videoId") String videoId, Callback<GenericResponse<?>> callback);

    /**
     * Sends nothing but the video id in the path, to the updatestats endpoint.
     */
    @POST("/app/v3/videos/{videoId}/updatestats")
    void updateVideoViews(@Path("videoId") String videoId, Callback<GenericResponse<?>> callback);

    /**
     * page is a String; a null page leaves the parameter out of the query, as with the other paged
     * calls.
     */
    @GET("/app/v3/videos/{videoId}/comments")
    void getVideoComments(@Path("videoId") String videoId, @Query("page") String page, Callback<GenericResponse<CommentList>> callback);

    /**
     * The text goes as the comment form field; the reply is the stored Comment, with its own
     * comment_id and added_at.
     */
    @FormUrlEncoded
    @POST("/app/v3/videos/{videoId}/comments/add")
    void addComment(@Path("videoId") String videoId, @Field("comment") String comment, Callback<GenericResponse<Comment>> callback);

    /**
     * Searches users; both query parameters are Strings and drop out of the URL when null.
     */
    @GET("/app/v3/search/users")
    void searchPlayers(@Query("query") String query, @Query("page") String page, Callback<GenericResponse<PaginatedUserList>> callback);

    /**
     * Same two query parameters as searchPlayers, against videos.
     */
    @GET("/app/v3/search/videos")
    void searchVideos(@Query("query") String query, @Query("page") String page, Callback<GenericResponse<PaginatedVideoList>> callback);

    @GET("/app/v3/search/games")
    void searchGames(@Query("query") String query, @Query("page") String page, Callback<GenericResponse<PaginatedGameList>> callback);

    /**
     * The Set becomes a JSON array body through the shared Gson; duplicates are already gone
     * before sending.
     */
    @POST("/app/v3/games/follow/batch")
    void batchFollowGames(@Body Set<String> gameIds, Callback<GenericResponse<BatchGameFollowResponse>> callback);

    /**
     * A POST so the set of client games can travel as a JSON body.
     */
    @POST("/app/v3/kcp/clientgames")
    void getClientGamesList(@Body Set<String> clientGames, Callback<GenericResponse<PaginatedGameList>> callback);

    /**
     * start and count are boxed, so null drops them from the query; the two booleans are always
     * sent.
     */
    @GET("/app/v3/kcp/games")
    void getGamesList(@Query("isAndroidOnly") boolean isAndroidOnly, @Query("isIOSOnly") boolean isIOSOnly, @Query("start") Integer start, @Query("count") Integer count, Callback<GenericResponse<PaginatedGameList>> callback);

    /**
     * Mixes a String page cursor with a boxed Integer count; either one is left out when null.
     */
    @GET("/app/v3/games")
    void getGamesTabList(@Query("page") String page, @Query("count") Integer count, Callback<GenericResponse<Group>> callback);

    @GET("/app/v3/games/{gameId}")
    void getGameInfo(@Path("gameId") String gameId, Callback<GenericResponse<Game>> callback);

    /**
     * The reply's follow_id identifies the follow that was created.
     */
    @POST("/app/v3/games/{gameId}/follow")
    void followGame(@Path("gameId") String gameId, Callback<GenericResponse<FollowResponse>> callback);

    /**
     * Returns the same FollowResponse type as followGame.
     */
    @POST("/app/v3/games/{gameId}/unfollow")
    void unfollowGame(@Path("gameId") String gameId, Callback<GenericResponse<FollowResponse>> callback);

    @GET("/app/v3/games/{gameId}/players")
    void getGamePlayers(@Path("gameId") String gameId, @Query("page") String page, Callback<GenericResponse<PaginatedUserList>> callback);

    /**
     * Retrofit 1 turns the feedType query value into a string with String.valueOf, which for an
     * enum is its constant name.
     */
    @GET("/app/v3/games/{gameId}/videos/feed")
    void getGameVideoFeed(@Path("gameId") String gameId, @Query("feedType") FeedType feedType, @Query("page") String page, Callback<GenericResponse<Group>> callback);

    /**
     * count is a primitive int here and always sent, unlike the boxed counts elsewhere.
     */
    @GET("/app/v4/feeds/game/{gameId}")
    void getFeed(@Path("gameId") String gameId, @Query("count") int count, @Query("page") String page, Callback<GenericResponse<Group>> callback);

    @GET("/app/v3/games/{gameId}/followers")
    void getGameFollowers(@Path("gameId") String gameId, @Query("page") String page, Callback<GenericResponse<PaginatedUserList>> callback);

    /**
     * count is a String on this endpoint, not a number.
     */
    @GET("/app/v4/feeds/androidfeed/")
    void getHomeFeed(@Query("page") String page, @Query("count") String count, Callback<GenericResponse<CardList>> callback);

    /**
     * feedId picks which v4 feed is read; the reply is a Group page, as with the game feeds.
     */
    @GET("/app/v4/feeds/{feedId}")
    void getHeroHeaderFeed(@Path("feedId") String feedId, @Query("page") String page, Callback<GenericResponse<Group>> callback);

    /**
     * locale=en is fixed in the path; page is appended after it as a second query parameter.
     */
    @GET("/app/v4/feeds/discovery/?locale=en")
    void getDiscoverFeed(@Query("page") String page, Callback<GenericResponse<DiscoverFeed>> callback);

    @GET("/app/v3/users/{userId}")
    void getUserInfo(@Path("userId") String userId, Callback<GenericResponse<User>> callback);

    /**
     * The color travels as a plain string; User.getProfileColorIntFrom later falls back to gray
     * when such a string does not parse.
     */
    @FormUrlEncoded
    @POST("/app/v3/users/{userId}/color/set")
    void setUserColor(@Path("userId") String userId, @Field("color") String color, Callback<GenericResponse<?>> callback);

    /**
     * Paged by the page cursor; the reply is a PaginatedVideoList, not a Group of cards.
     */
    @GET("/app/v3/users/{userId}/videos/feed")
    void getUserVideoFeed(@Path("userId") String userId, @Query("page") String page, Callback<GenericResponse<PaginatedVideoList>> callback);

    @GET("/app/v3/users/{userId}/followers")
    void getUserFollower(@Path("userId") String userId, @Query("page") String page, Callback<GenericResponse<PaginatedUserList>> callback);

    @GET("/app/v3/users/{userId}/following")
    void getUserFollowing(@Path("userId") String userId, @Query("page") String page, Callback<GenericResponse<PaginatedUserList>> callback);

    /**
     * Takes no id, only a page cursor; the reply is a Group of cards.
     */
    @GET("/app/v3/users/creators")
    void getCreators(@Query("page") String page, Callback<GenericResponse<Group>> callback);

    @GET("/app/v4/streams/{streamId}")
    void getStream(@Path("streamId") String streamId, Callback<GenericResponse<Stream>> callback);

    /**
     * The Java parameter is named message but the form field is text.
     */
    @FormUrlEncoded
    @POST("/app/v4/streams/{streamId}/message")
    void postStreamMessage(@Path("streamId") String streamId, @Field("text") String message, Callback<GenericResponse<StreamMessage>> callback);

    /**
     * count is a primitive int and always sent, while page drops out when null; each returned
     * message can be converted with toSocketStreamMessage.
     */
    @GET("/app/v4/streams/{streamId}/message")
    void getStreamMessages(@Path("streamId") String streamId, @Query("page") String page, @Query("count") int count, Callback<GenericResponse<StreamMessageList>> callback);

    /**
     * A body-less POST that names only the stream.
     */
    @POST("/app/v4/streams/{streamId}/heart")
    void heartStream(@Path("streamId") String streamId, Callback<GenericResponse<?>> callback);

    /**
     * The only endpoint here on the v2 prefix.
     */
    @POST("/app/v2/users/{userId}/flag")
    void reportUser(@Path("userId") String userId, Callback<GenericResponse<?>> callback);

    /**
     * follow sends a FollowType JSON body on v4, while unfollow sends none and stays on v3.
     */
    @POST("/app/v4/users/{userId}/follow")
    void follow(@Path("userId") String userId, @Body FollowType followType, Callback<GenericResponse<FollowResponse>> callback);

    /**
     * Returns the same FollowResponse type as follow.
     */
    @POST("/app/v3/users/{userId}/unfollow")
    void unfollow(@Path("userId") String userId, Callback<GenericResponse<FollowResponse>> callback);

    /**
     * The push token goes as the token form field to the v4 token path.
     */
    @FormUrlEncoded
    @POST("/app/v4/token/set")
    void registerPushNotif(@Field("token") String token, Callback<GenericResponse<?>> callback);

    /**
     * No body and no token are sent; the path sits under account rather than beside the set call.
     */
    @POST("/app/v4/account/token/delete")
    void unregisterPushNotif(Callback<GenericResponse<?>> callback);

    /**
     * The stream goes in the path and the target user in the form; the next four moderation calls
     * share this shape.
     */
    @FormUrlEncoded
    @POST("/app/v4/streams/{streamId}/ban")
    void banUser(@Path("streamId") String streamId, @Field("userId") String userId, Callback<GenericResponse<?>> callback);

    @FormUrlEncoded
    @POST("/app/v4/streams/{streamId}/timeout")
    void timeoutUser(@Path("streamId") String streamId, @Field("userId") String userId, Callback<GenericResponse<?>> callback);

    @FormUrlEncoded
    @POST("/app/v4/streams/{streamId}/untimeout")
    void untimeoutUser(@Path("streamId") String streamId, @Field("userId") String userId, Callback<GenericResponse<?>> callback);

    /**
     * The reverse of banUser, with the same two arguments.
     */
    @FormUrlEncoded
    @POST("/app/v4/streams/{streamId}/unban")
    void unbanUser(@Path("streamId") String streamId, @Field("userId") String userId, Callback<GenericResponse<?>> callback);

    /**
     * Identifies the user whose messages are hidden, not a message.
     */
    @FormUrlEncoded
    @POST("/app/v4/streams/{streamId}/hide")
    void hideMessage(@Path("streamId") String streamId, @Field("userId") String userId, Callback<GenericResponse<?>> callback);

    /**
     * start and update send the same two fields to different paths.
     */
    @FormUrlEncoded
    @POST("/app/v4/account/stream/start")
    void startStream(@Field("game_id") String gameId, @Field("name") String streamName, Callback<GenericResponse<Stream>> callback);

    /**
     * Returns the updated Stream, just as startStream returns the new one.
     */
    @FormUrlEncoded
    @POST("/app/v4/account/stream/update")
    void updateStream(@Field("game_id") String gameId, @Field("name") String streamName, Callback<GenericResponse<Stream>> callback);

    /**
     * Takes no fields; the path names the account's own stream, so no stream id is passed.
     */
    @POST("/app/v4/account/stream/stop")
    void stopStream(Callback<GenericResponse<?>> callback);

    /**
     * No id is passed; the reply is the account's StreamKey.
     */
    @GET("/app/v4/account/stream/key")
    void getStreamKey(Callback<GenericResponse<StreamKey>> callback);

    /**
     * Blocking: failures surface as thrown exceptions, not through a callback.
     */
    @POST("/app/v3/kcp/video/reserve")
    GenericResponse<ReserveVideoResponse> reserveVideo(@Body ReserveVideoEntity reserveVideoEntity);

    /**
     * Blocking like reserveVideo, so on Android it has to run off the main thread or the network
     * call fails there.
     */
    @POST("/app/v3/kcp/video/uploaded")
    GenericResponse<?> videoUploaded(@Body VideoUploadedEntity videoUploadedEntity);

    /**
     * A POST so the experiment names can go as a JSON body; each ExperimentParametersResponse
     * carries a name to match it to its request.
     */
    @POST("/app/v4/experiments/parameters")
    void getExperimentParams(@Body BatchExperimentParametersRequest batchExperimentParametersRequest, Callback<GenericResponse<BatchExperimentParametersResponse>> callback);
}
